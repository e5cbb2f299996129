/*
 * Request for the main service with task category 1, whose URL is the fixed value from toString
 * with no parameters.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;

/**
 * 主服务的请求
 * 
 */
public class InitMainURLParams extends Api {

	@Override
	public String toString() {
		return AppInfo.URL_n1_a;
	}

	public InitMainURLParams() {
		taskCategory = 1;
	}

	@Override
	public String getCacheFileName() {
		return null;
	}

}
