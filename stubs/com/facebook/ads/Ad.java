package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad interface (the SDK is not served by Maven Central).
 */
public interface Ad {
}
