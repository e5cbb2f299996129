/*
 * Builds the get_server_time URL from URL_n3_a plus a question mark. Its null cache name makes
 * ApiTask always fetch it fresh.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;

/**
 * Asks the N3 A entry for the server's time.
 */
public class UpdataServerTimeParams extends Api {

	public UpdataServerTimeParams() {
		taskCategory = 2;
		this.prefix = AppInfo.URL_n3_a + "?";
		nns_func.setValue("get_server_time");
	}

	@Override
	public String toString() {
		return prefix + nns_func + suffix;
	}

	@Override
	public String getCacheFileName() {
		return null;
	}
}
