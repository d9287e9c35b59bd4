package com.mz.common;

import android.util.Log;

/**
 * Stand-in for the MAN ad SDK's logger (the SDK is not served by Maven Central); ntlog is the network
 * log.
 */
public class MzLog {

    private static final String TAG = "MZ";
    private static final String NETWORK_TAG = "MZ_NT";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void ntlog(String message) {
        Log.d(NETWORK_TAG, String.valueOf(message));
    }
}
