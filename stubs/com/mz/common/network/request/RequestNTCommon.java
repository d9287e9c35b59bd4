package com.mz.common.network.request;

import android.content.Context;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Stand-in for the MAN ad SDK's request base (the SDK is not served by Maven Central): one GET of a
 * url whose answer a subclass turns into its result. Nt runs it off the main thread and then
 * reports the outcome to the listener with the message given here.
 */
public abstract class RequestNTCommon {

    public enum CONNECTION {
        NETWORK_SUCCESS,
        TIMEOUT,
        NETWORK_FAIL
    }

    private final Context context;
    private final String url;
    private final Message message;
    private OnConnectionListener connectionListener;
    private Object result;

    public RequestNTCommon(Context context, String url, Message message) {
        this.context = context;
        this.url = url;
        this.message = message;
    }

    public void setConnectionListener(OnConnectionListener listener) {
        this.connectionListener = listener;
    }

    public Object getResult() {
        return result;
    }

    /** Turns the answer's body into the result. */
    protected abstract Object parse(String body) throws Exception;

    /** Sends the request and reads the answer; blocks, so it runs on a worker thread. */
    public CONNECTION run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(4000);
            conn.setReadTimeout(3000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return CONNECTION.NETWORK_FAIL;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            result = parse(out.toString("UTF-8"));
            return CONNECTION.NETWORK_SUCCESS;
        } catch (SocketTimeoutException e) {
            return CONNECTION.TIMEOUT;
        } catch (Exception e) {
            return CONNECTION.NETWORK_FAIL;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void notifyConnection(CONNECTION connection) {
        if (connectionListener != null) {
            connectionListener.onConnection(context, connection, this, message);
        }
    }

    public void notifyInternetNotSupport() {
        if (connectionListener != null) {
            connectionListener.onInternetNotSupport(context, this, message);
        }
    }
}
