/*
 * Api request type whose only override returns no cache file name.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.epgapi.Api;

public class SpeedParams extends Api {

	@Override
	public String getCacheFileName() {
		return null;
	}

}
