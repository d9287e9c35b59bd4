package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

/**
 * Stand-in for the MAN ad SDK's request listener (the SDK is not served by Maven Central).
 */
public interface OnConnectionListener {

    void onInternetNotSupport(Context context, RequestNTCommon request, Message msg);

    void onConnection(Context context, RequestNTCommon.CONNECTION connection, RequestNTCommon request, Message msg);
}
