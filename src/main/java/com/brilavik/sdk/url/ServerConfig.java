/*
 * Lazily created singleton that turns host settings into ad server endpoint URLs. The primary
 * hosts are read once, when the class is initialised; while isSSL is set they are used, and
 * otherwise separate fallback properties are read on each call. Each endpoint getter appends a
 * fixed path to the chosen host.
 */
package com.brilavik.sdk.url;

import android.content.Context;

import com.brilavik.sdk.adid.AdIdManager;

public class ServerConfig {
    private static boolean isSSL = true;
    // Hosts are settings (system properties); each defaults to the ad server's own address.
    private static String sspHost = System.getProperty("deru.ad.ssp.host", "https://ssp.adserver.example");
    private static String mtagHost = System.getProperty("deru.ad.tag.host", "https://tag.adplatform.example");

    private static ServerConfig instance;

    public static ServerConfig getInstance() {
        if(instance == null)
            instance = new ServerConfig();

        return instance;
    }

    private ServerConfig() {
    }

    private String getHost(Context appContext) {
        return isSSL ? getMtagHost() : System.getProperty("deru.ad.tag.fallback", "http://203.0.113.187");
    }

    private String getSSPHost(Context appContext) {
        return isSSL ? getSspHost() : System.getProperty("deru.ad.ssp.fallback", "http://203.0.113.245");
    }

    public String getSspUrl(Context appContext) {
        return getSSPHost(appContext)+"/ssp.acme";
    }

    public String getInitInfoUrl(Context appContext) {
        return getHost(appContext)+"/init_info.acme";
    }

    public String getPkgAgListUrl(Context appContext) {
        return getHost(appContext)+"/pkg_ag_list.acme";
    }

    public String getSdkUrl(Context appContext) {
        return getHost(appContext)+"/sdk.acme";
    }

    public String getMansdkUrl(Context appContext) {
        return getHost(appContext)+"/mansdk.acme";
    }

    /**
     * Static, and it always uses its own web-host property regardless of isSSL; the id returned by
     * loadAdId is appended as the aid value.
     */
    public static String getOptBridgeUrl(Context appContext) {
        return System.getProperty("deru.ad.web.host", "http://www.adplatform.example")+"/Service/opt/opt_bridge?aid="+AdIdManager.getInstance().loadAdId(appContext);
    }

    public static String getSspHost() {
        return sspHost;
    }

    public static String getMtagHost() {
        return mtagHost;
    }
}
