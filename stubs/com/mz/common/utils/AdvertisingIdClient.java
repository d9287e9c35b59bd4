package com.mz.common.utils;

import android.content.Context;

/**
 * Stand-in for the MAN ad SDK's advertising-id client (the SDK is not served by Maven Central). It
 * asks Google Play services' AdvertisingIdClient; call it off the main thread.
 */
public class AdvertisingIdClient {

    public static class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new AdInfo(info.getId());
    }
}
