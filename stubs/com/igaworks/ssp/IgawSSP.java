package com.igaworks.ssp;

import android.content.Context;

/**
 * Stand-in for the AdPopcorn SSP (IGAWorks) SDK entry point (not served by Maven Central). init
 * starts the SDK, destroy shuts it down; banners load only while it is started.
 */
public class IgawSSP {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static void destroy() {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
