package com.dalnorix.core.domain;

/**
 * Portal addresses and tokens shared by every request; the N1 reply fills URL_n3_a and the EPG
 * reply fills URL_n3_a_i.
 */
public class AppInfo {

	/** The fixed N1 entry of the portal. */
	public static String URL_n1_a = "http://203.0.113.10/nn_cms/nn_cms_view/portal/n1_a.php?nns_func=get_main_url";

	/**
	 * Params read these fields when constructed, so a request built before the replies arrive
	 * keeps the old values.
	 */
	public static String URL_n3_a = "";

	/**
	 * GetPlayInfoParams reads entry 2; the film info, list and search requests read entry 3.
	 */
	public static String[] URL_n3_a_i = new String[6];

	public static String N300_a = "";

	public static String web_token = "";

	public static String nn_token = "";
}
