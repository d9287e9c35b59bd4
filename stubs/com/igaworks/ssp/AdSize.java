package com.igaworks.ssp;

/**
 * Stand-in for the AdPopcorn SSP banner size.
 */
public enum AdSize {
    BANNER_320x50
}
