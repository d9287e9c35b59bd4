package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for the InMobi SDK entry point (the SDK is not served by Maven Central). init records the
 * account id, which banners need before they load.
 */
public class InMobiSdk {

    public enum LogLevel {
        ERROR
    }

    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    /**
     * The body is empty here; InMobi's setLogLevel sets how much the SDK logs.
     */
    public static void setLogLevel(LogLevel level) {
    }

    public static boolean isInitialized() {
        return accountId != null && accountId.length() > 0;
    }
}
