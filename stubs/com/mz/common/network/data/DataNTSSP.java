package com.mz.common.network.data;

/**
 * Stand-in for the MAN ad SDK's SSP answer (the SDK is not served by Maven Central), read from the
 * JSON answer by field name; chk_ssp_click is kept on this side (whether the click was reported).
 */
public class DataNTSSP {

    public enum SSPCLICK {
        NO,
        YES
    }

    private String img_path = "";
    private String code_type = "";
    private String error_code = "";
    private String ssp_imp = "";
    private String dsp_imp = "";
    private String adm = "";
    private String bg_color = "";
    private String html = "";
    private String ssp_click = "";
    private String landing_url = "";
    private String dsp_click = "";
    private transient SSPCLICK chk_ssp_click = SSPCLICK.NO;

    public String getImg_path() {
        return img_path;
    }

    public String getCode_type() {
        return code_type;
    }

    public String getError_code() {
        return error_code;
    }

    public String getSsp_imp() {
        return ssp_imp;
    }

    public String getDsp_imp() {
        return dsp_imp;
    }

    public String getAdm() {
        return adm;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getHtml() {
        return html;
    }

    public String getSsp_click() {
        return ssp_click;
    }

    public SSPCLICK getChk_ssp_click() {
        return chk_ssp_click;
    }

    public void setChk_ssp_click(SSPCLICK chk_ssp_click) {
        this.chk_ssp_click = chk_ssp_click;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public String getDsp_click() {
        return dsp_click;
    }
}
