package com.ad.sdk.param;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.ad.sdk.adid.ConfigPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the MAN ad SDK's request parameter cache (the SDK is not served by Maven Central).
 * getParam(index) gives the cached query parts, built once: index 0 describes the device.
 * getParam(context, name) gives a named parameter from the stored ad config ("" when absent).
 */
public class AdParamCache {

    private List<String> params;

    public String getParam(Context context, String name) {
        return new ConfigPreferences().getString(context, name);
    }

    public String getParam(int index) {
        if (params == null) {
            params = new ArrayList<>();
            params.add("d_model=" + Uri.encode(Build.MODEL)
                    + "&d_os_ver=" + Uri.encode(Build.VERSION.RELEASE)
                    + "&d_lang=" + Uri.encode(Locale.getDefault().getLanguage()));
        }
        return index >= 0 && index < params.size() ? params.get(index) : "";
    }
}
