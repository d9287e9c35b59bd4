package com.mz.common.network.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MAN ad SDK's banner answer (the SDK is not served by Maven Central), read from
 * the JSON answer by field name.
 */
public class DataNTBanner {

    private String error_code = "";
    private String rotatetime = "";
    private String ad_type = "";
    private String use_ssp = "";
    private List<DataBannerAD> listBannerAD = new ArrayList<>();

    public List<DataBannerAD> getListBannerAD() {
        return listBannerAD;
    }

    public String getError_code() {
        return error_code;
    }

    public String getRotatetime() {
        return rotatetime;
    }

    public void setRotatetime(String rotatetime) {
        this.rotatetime = rotatetime;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getUse_ssp() {
        return use_ssp;
    }
}
