package com.mz.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * Stand-in for the MAN ad SDK's utilities (the SDK is not served by Maven Central).
 */
public class MZUtils {

    /** True when the active network is connected. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A colour as the server sends it ("FFFFFF" or "#FFFFFF"), in the "#RRGGBB" form Color.parseColor reads. */
    public static String checkColorFormat(String color) {
        return color.startsWith("#") ? color : "#" + color;
    }

    /** A fresh id for one request. */
    public static String getUUIDKey() {
        return UUID.randomUUID().toString();
    }
}
