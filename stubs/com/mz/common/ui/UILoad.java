package com.mz.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.brilavik.sdk.url.ServerConfig;
import com.mz.common.MzLog;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Stand-in for the MAN ad SDK's image loader (the SDK is not served by Maven Central). It downloads
 * the ad mark shown on a banner from the ad host and hands the Bitmap to the handler as msg.obj; on
 * failure the handler gets nothing.
 */
public class UILoad {

    public enum ImageBaseUrl {
        BANNER("/img/banner_logo.png");

        private final String path;

        ImageBaseUrl(String path) {
            this.path = path;
        }
    }

    public void requestLogoImageLoader(final ImageBaseUrl image, Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection conn = new URL(ServerConfig.getMtagHost() + image.path).openConnection();
                    conn.setConnectTimeout(4000);
                    conn.setReadTimeout(3000);
                    Bitmap bitmap;
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    MzLog.i("logo image not loaded: " + e);
                }
            }
        }).start();
    }
}
