/*
 * Builds the encrypted query strings sent to the ad server for init info, the package list and ad
 * requests. Each builder starts from d_adid, which holds the id loaded through AdIdManager, and
 * appends key=value pairs as given without URL encoding. It then encrypts the whole string and
 * wraps it as "/?m_i=<encrypted>&e_version=2". Ad requests also read package-targeting state from
 * ConfigPreferences and may clear it. Every preference read uses the Context supplied at
 * construction.
 */
package com.brilavik.sdk.url;

import android.content.Context;

import com.brilavik.sdk.adid.AdIdManager;
import com.ad.sdk.adid.ConfigPreferences;
import com.mz.common.AES256Cipher;
import com.mz.common.MZUtils;
import com.mz.common.MzLog;
import com.mz.common.TraceGPS;

import java.io.UnsupportedEncodingException;

public class ParamUrlBuilder {
	private Context context = null;
	
	public ParamUrlBuilder(Context context) {
		setContext(context);
	}
	
	/**
	 * Returns the encoded form; the decode below only feeds the log.
	 */
	public String encryptParam(String param) throws UnsupportedEncodingException {
		MzLog.ntlog(">>>암호화 적용 전 :"+ param+"\n\n");
		String encoded =  AES256Cipher.AES_Encode(param); 
		MzLog.ntlog(">>>암호화 :"+ encoded+"\n\n");
		MzLog.ntlog(">>>복호화 :"+AES256Cipher.AES_Decode(encoded)+"\n\n");
		
		return encoded;
	}
	
	/**
	 * Encrypts d_adid, the OS index and the first cached param.
	 */
	public String buildInitInfoUrl() throws UnsupportedEncodingException {
		MzLog.ntlog("getParamInitInfo");
		
		StringBuilder param = new StringBuilder(buildBaseParams());
		param.append("&d_os_index=3");
		param.append("&"+AdIdManager.getInstance().getParamAt(0));
		
		StringBuilder url = new StringBuilder("/?m_i="+encryptParam(param.toString()));
		url.append("&e_version=2");

		return url.toString();
	}

	/**
	 * Adds the publisher and the section argument to the init-info fields.
	 */
	public String buildPkgListUrl(String publisher, String section) throws UnsupportedEncodingException {
		MzLog.ntlog("getParamPkgList");
		
		StringBuilder param = new StringBuilder(buildBaseParams());
		param.append("&d_os_index=3");
		param.append("&"+AdIdManager.getInstance().getParamAt(0));
		param.append("&a_publisher=" + publisher);
		param.append("&a_media=" + section);

		StringBuilder url = new StringBuilder("/?m_i="+encryptParam(param.toString()));
		url.append("&e_version=2");

		return url.toString();
	}

	/**
	 * Banner request: adds the width and height as given, then the shared ad fields with ad flag
	 * "6".
	 */
	public String buildBannerUrl(String age, String m2_ml_email, String u_ml_id, String u_gender, String publisher, String media, String section,
			String i_rich_flag, String pkg_ag_list, String widthStr, String heightStr) throws UnsupportedEncodingException {
		StringBuilder param = new StringBuilder(buildBaseParams());
		param.append("&i_banner_w=" + widthStr);
		param.append("&i_banner_h=" + heightStr);

		return buildAdRequestUrl(param, age, m2_ml_email, u_ml_id, u_gender, publisher, media, section, "6", i_rich_flag, pkg_ag_list, 0);
	}

	/**
	 * Same as buildBannerUrl except that the ad flag passed is "1".
	 */
	public String buildInterstitialUrl(String age, String m2_ml_email, String u_ml_id, String u_gender, String publisher, String media, String section,
			String i_rich_flag, String pkg_ag_list, String widthStr, String heightStr) throws UnsupportedEncodingException {
		StringBuilder param = new StringBuilder(buildBaseParams());
		param.append("&i_banner_w=" + widthStr);
		param.append("&i_banner_h=" + heightStr);

		return buildAdRequestUrl(param, age, m2_ml_email, u_ml_id, u_gender, publisher, media, section, "1", i_rich_flag, pkg_ag_list, 0);
	}

	/**
	 * Appends the targeting, user, location and slot fields to the caller's builder, then encrypts
	 * the result. index selects the cached param, and both callers pass 0.
	 */
	private String buildAdRequestUrl(StringBuilder param, String age, String m2_ml_email, String u_ml_id, String u_gender, String publisher, String media, String section,
			String adFlag, String i_rich_flag, String pkg_ag_list, int index) throws UnsupportedEncodingException {
		ConfigPreferences objMZPref = new ConfigPreferences();

		String param_pkglist = "";
		String param_pkg_ag_flag = "";
		boolean param_pkg_flag = false;
		param_pkg_flag = objMZPref.getBoolean(getContext(), "pkg_flag");

		// With package targeting off, the stored group list for this publisher, media and section
		// is emptied, so turning targeting back on starts from "".
		if (!param_pkg_flag) {
			objMZPref.putString(getContext(), "ad_group_no" + publisher+media+section, "");
		}
		
		MzLog.ntlog("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		MzLog.ntlog("★ pub ★ " + publisher);
		MzLog.ntlog("★ med ★ " + media);
		MzLog.ntlog("★ sec ★ " + section);
		MzLog.ntlog("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		MzLog.ntlog("★ pkgflag  ★ " + param_pkg_flag);
		MzLog.ntlog("★ ad_group_no  ["+publisher+" , "+media+" , "+section+"] ★ " + objMZPref.getString(getContext(), "ad_group_no" + publisher+media+section));
		MzLog.ntlog("\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605\u2605");
		if (param_pkg_flag) {
			param_pkglist = objMZPref.getString(getContext(), "ad_group_no" + publisher+media+section);
		} else {
			param_pkglist = "";
		}
		
		// The flag is "1" only when targeting is on and a group list is stored: targeting on with
		// list "12" gives "1", and targeting on with "" gives "0".
		if (param_pkg_flag && param_pkglist.length() > 0) {
			param_pkg_ag_flag = "1";
		} else {
			param_pkg_ag_flag = "0";
		}

		// The ad flag string is also the lookup name in the param cache, and its value is appended
		// after the group list in i_pkg_ag_list.
		String storedParam = AdIdManager.getInstance().getStoredParam(getContext(), adFlag);

		param.append("&d_os_index=3");
		param.append("&u_age=" + age);
		param.append("&m2_ml_email=" + m2_ml_email);
		param.append("&u_ml_id=" + u_ml_id);
		param.append("&u_gender=" + u_gender);
		// Latitude and longitude are the TraceGPS static fields as they stand at call time.
		param.append("&d_geo_lat=" + TraceGPS.m_strlatitude);
		param.append("&d_geo_lon=" + TraceGPS.m_strlongitude);
		param.append("&i_request_id=" + MZUtils.getUUIDKey());
		param.append("&i_pkg_ag_flag=" + param_pkg_ag_flag);
		param.append("&i_pkg_ag_list=" + param_pkglist + storedParam);
		// i_rich_flag is sent only when it is non-empty.
		if (!i_rich_flag.equals("")) {
			param.append("&i_rich_flag=" + i_rich_flag);
		}
		param.append("&"+AdIdManager.getInstance().getParamAt(index));
		param.append("&a_publisher=" + publisher);
		param.append("&a_media=" + media);
		param.append("&a_section=" + section);

		StringBuilder url = new StringBuilder("/?m_i="+encryptParam(param.toString()));
		url.append("&e_version=2");

		return url.toString();
	}

	/**
	 * Loads the ad id from preferences on every call, so each URL carries the latest stored id.
	 */
	private String buildBaseParams() {
		return "d_adid="+AdIdManager.getInstance().loadAdId(getContext());
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
