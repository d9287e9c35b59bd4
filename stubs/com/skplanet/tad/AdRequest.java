package com.skplanet.tad;

/**
 * Stand-in for T ad's AdRequest (the SDK is not served by Maven Central): its error codes.
 */
public class AdRequest {

    public enum ErrorCode {
        INVALID_CLIENT_ID
    }
}
