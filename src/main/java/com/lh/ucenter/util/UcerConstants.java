/*
 * Holds API key names and, in a sorted map filled once at class load, the value paired with each
 * key.
 */
package com.lh.ucenter.util;

import java.util.Map;
import java.util.TreeMap;

public class UcerConstants {
	// md5加密中的加密字符串
	static final String sign_md5_key = "REPLACE_WITH_SIGN_MD5_KEY";
	
	public static final String APIKEY_HRSS = "nchrss_ucenter_key_hrss";
	public static final String APIKEY_HR3 = "nchrss_ucenter_key_hr3";
	public static final String APIKEY_IHRSS = "nchrss_ucenter_key_hrss_ihrss";
	public static final String APIKEY_SDYW = "nchrss_ucenter_key_sdyw";
	
	/**
	 * Readable within this package and subclasses; TreeMap orders keys by string, and get with an
	 * unknown key returns null.
	 */
	protected static final Map<String, String> apiKeyMap;
	static {
		apiKeyMap = new TreeMap<String, String>();
		apiKeyMap.put(UcerConstants.APIKEY_HRSS, "REPLACE_WITH_HRSS_SECRET");
		apiKeyMap.put(UcerConstants.APIKEY_HR3, "REPLACE_WITH_HR3_SECRET");
		apiKeyMap.put(UcerConstants.APIKEY_IHRSS, "REPLACE_WITH_IHRSS_SECRET");
		apiKeyMap.put(UcerConstants.APIKEY_SDYW, "REPLACE_WITH_SDYW_SECRET");
	}
}
