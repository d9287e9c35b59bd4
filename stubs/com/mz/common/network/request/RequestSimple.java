package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

/**
 * Stand-in for the MAN ad SDK's plain request (pings, config): the result is the answer's text.
 */
public class RequestSimple extends RequestNTCommon {

    public RequestSimple(Context context, String url, Message message) {
        super(context, url, message);
    }

    @Override
    protected Object parse(String body) {
        return body;
    }
}
