package com.facebook.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Stand-in for Audience Network's AudienceNetworkAds (the SDK is not served by Maven Central).
 * initialize records that the SDK was started; isInAdsProcess tells whether the current process is
 * another process of the app than its main one.
 */
public class AudienceNetworkAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        // Sets the flag at once. Audience Network runs its start-up in the background.
        initialized = true;
    }

    static boolean isInitialized() {
        return initialized;
    }

    public static boolean isInAdsProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return !context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
