package com.igaworks.ssp;

/**
 * Stand-in for the AdPopcorn SSP banner animation type.
 */
public enum BannerAnimType {
    NONE
}
