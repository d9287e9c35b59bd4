package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds (the SDK is not served by Maven Central), in the old
 * form the code calls: initialize(Context, String app id). It only records that the SDK was started.
 */
public class MobileAds {

    private static boolean initialized;

    public static void initialize(Context context, String appId) {
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }
}
