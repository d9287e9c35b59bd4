package com.ad.sdk.adid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brilavik.sdk.url.ParamUrlBuilder;
import com.brilavik.sdk.url.ServerConfig;
import com.mz.common.MzLog;
import com.mz.common.network.Nt;
import com.mz.common.network.request.OnConnectionListener;
import com.mz.common.network.request.RequestNTCommon;
import com.mz.common.network.request.RequestSimple;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the MAN ad SDK's config store (the SDK is not served by Maven Central): string values
 * in the private "mz_config" file. requestConfig and requestPkgAgList fetch the init-info and
 * package-list answers from the ad host; each answer is a JSON object whose members are stored as
 * entries (e.g. conf_period, pkg_flag, pkg_target_period, ad_group_no..., interval...).
 */
public class ConfigPreferences {

    public interface RequestListener {
        void onComplete();

        void onConnection(RequestNTCommon.CONNECTION con);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mz_config", Context.MODE_PRIVATE);
    }

    /** "" when the key is absent. */
    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** True for a stored "1" or "true". */
    public boolean getBoolean(Context context, String key) {
        String value = getString(context, key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The stored request interval of a placement in seconds, "0" (no interval) when none is stored. */
    public String getIntervalSeconds(Context context, String publisher, String media, String section, int adFlag, String image_txt) {
        String value = getString(context, "interval" + publisher + media + section + "_" + adFlag + "_" + image_txt);
        return value.length() > 0 ? value : "0";
    }

    public void requestConfig(Context context, String publisher, String media, String section, int adFlag, String image_txt, RequestListener listener) {
        try {
            request(context, ServerConfig.getInstance().getInitInfoUrl(context)
                    + new ParamUrlBuilder(context).buildInitInfoUrl(), listener);
        } catch (Exception e) {
            MzLog.e("requestConfig: " + e);
            listener.onConnection(RequestNTCommon.CONNECTION.NETWORK_FAIL);
        }
    }

    public void requestPkgAgList(Context context, String publisher, String media, String image_txt, RequestListener listener) {
        try {
            request(context, ServerConfig.getInstance().getPkgAgListUrl(context)
                    + new ParamUrlBuilder(context).buildPkgListUrl(publisher, media), listener);
        } catch (Exception e) {
            MzLog.e("requestPkgAgList: " + e);
            listener.onConnection(RequestNTCommon.CONNECTION.NETWORK_FAIL);
        }
    }

    private void request(final Context context, String url, final RequestListener listener) {
        RequestSimple request = new RequestSimple(context, url, null);
        request.setConnectionListener(new OnConnectionListener() {
            @Override
            public void onInternetNotSupport(Context c, RequestNTCommon requestBase, Message msg) {
                listener.onConnection(RequestNTCommon.CONNECTION.NETWORK_FAIL);
            }

            @Override
            public void onConnection(Context c, RequestNTCommon.CONNECTION connection, RequestNTCommon requestBase, Message msg) {
                if (connection != RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
                    listener.onConnection(connection);
                    return;
                }
                try {
                    store(context, new JSONObject((String) requestBase.getResult()));
                    listener.onComplete();
                } catch (JSONException e) {
                    listener.onConnection(RequestNTCommon.CONNECTION.NETWORK_FAIL);
                }
            }
        });
        new Nt(context, new Handler(Looper.getMainLooper()), false, false).execute(request);
    }

    private void store(Context context, JSONObject answer) {
        SharedPreferences.Editor editor = prefs(context).edit();
        Iterator<String> keys = answer.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            editor.putString(key, answer.optString(key));
        }
        editor.commit();
    }
}
