package com.mz.common;

import android.os.SystemClock;

import java.util.concurrent.Callable;

/**
 * Stand-in for the MAN ad SDK's click guard (the SDK is not served by Maven Central): runs the click
 * action unless another one ran less than a second before, so a double tap opens one page.
 */
public class MZBtnUtils {

    private static final long CLICK_DELAY_MS = 1000;
    private static long lastClickAt = -CLICK_DELAY_MS;

    public static void setDelayClick(Callable action) {
        synchronized (MZBtnUtils.class) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickAt < CLICK_DELAY_MS) {
                return;
            }
            lastClickAt = now;
        }
        try {
            action.call();
        } catch (Exception e) {
            MzLog.e("click action failed: " + e);
        }
    }
}
