package com.mz.common.network.data;

/**
 * Stand-in for the MAN ad SDK's banner item (the SDK is not served by Maven Central), read from the
 * JSON answer by field name.
 */
public class DataBannerAD {

    private String img_path = "";
    private String img_name = "";
    private String end_datetime = "";
    private String html = "";
    private String bg_color = "";
    private String click_api = "";
    private String click_tracking_api = "";
    private String landing_url = "";
    private String impression_api = "";

    public String getImg_path() {
        return img_path;
    }

    public String getImg_name() {
        return img_name;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public String getHtml() {
        return html;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getClick_api() {
        return click_api;
    }

    public String getClick_tracking_api() {
        return click_tracking_api;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getImpression_api() {
        return impression_api;
    }
}
