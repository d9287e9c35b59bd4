package com.mz.common.utils;

import android.content.Context;

/**
 * Stand-in for the MAN ad SDK's display helper (the SDK is not served by Maven Central).
 */
public class DisplayUtil {

    /** The size in pixels of a length given in dp. */
    public static int DPFromPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
