/*
 * Builds the request URL for task category 3. The constructor fixes the prefix and the two token
 * values, and callers fill the device, smart card and user id parameters through the getters.
 * toString then joins the prefix, a question mark, each parameter's text and the suffix in a fixed
 * order.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.StringParams;

public class IniEPGURLParams extends Api {
	private StringParams nns_device_id;
	private StringParams nns_smart_card_id;
	private StringParams nns_user_id;
	private StringParams nns_token;
	private StringParams nns_webtoken;
	private String nns_language;

	public IniEPGURLParams(String nns_token, String nns_webtoken) {
		taskCategory = 3;
		this.prefix = AppInfo.URL_n3_a;
		// These three parameters are named but given no value here. The getters return these same
		// objects, so values set on them appear in toString.
		this.nns_device_id = new StringParams("nns_device_id");
		this.nns_smart_card_id = new StringParams("nns_smart_card_id");
		this.nns_user_id = new StringParams("nns_user_id");
		this.nns_token = new StringParams("nns_token");
		this.nns_token.setValue(nns_token);
		this.nns_webtoken = new StringParams("nns_webtoken");
		this.nns_webtoken.setValue(nns_webtoken);
		// Kept as an empty plain String, so it adds no text to the URL.
		this.nns_language = "";
	}

	/**
	 * @return the nns_device_id
	 */
	public StringParams getNns_device_id() {
		return nns_device_id;
	}

	/**
	 * @return the nns_smart_card_id
	 */
	public StringParams getNns_smart_card_id() {
		return nns_smart_card_id;
	}

	/**
	 * @return the nns_user_id
	 */
	public StringParams getNns_user_id() {
		return nns_user_id;
	}

	/**
	 * @return the nns_language
	 */
	public String getNns_language() {
		return nns_language;
	}

	@Override
	public String toString() {
		return prefix +"?"+ nns_device_id + nns_smart_card_id + nns_user_id
				+ nns_token + nns_webtoken + nns_language + suffix;
	}

	@Override
	public String getCacheFileName() {
		return null;
	}

}
