package com.mz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MAN ad SDK's preference store (the SDK is not served by Maven Central): string
 * values in the private "AdPreferences" file. Writes are synchronous, as callers use worker threads.
 */
public class AdPreferences {

    private final SharedPreferences prefs;

    public AdPreferences(Context context) {
        prefs = context.getSharedPreferences("AdPreferences", Context.MODE_PRIVATE);
    }

    public boolean exist(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
