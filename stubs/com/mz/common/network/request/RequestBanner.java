package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.mz.common.network.data.DataNTBanner;

/**
 * Stand-in for the MAN ad SDK's banner request: the result is the JSON answer read as DataNTBanner.
 */
public class RequestBanner extends RequestNTCommon {

    public RequestBanner(Context context, String url, Message message) {
        super(context, url, message);
    }

    @Override
    protected Object parse(String body) {
        return new Gson().fromJson(body, DataNTBanner.class);
    }
}
