package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.mz.common.network.data.DataNTSSP;

/**
 * Stand-in for the MAN ad SDK's SSP request: the result is the JSON answer read as DataNTSSP.
 */
public class RequestSSP extends RequestNTCommon {

    public RequestSSP(Context context, String url, Message message) {
        super(context, url, message);
    }

    @Override
    protected Object parse(String body) {
        return new Gson().fromJson(body, DataNTSSP.class);
    }
}
