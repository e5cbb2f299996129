/*
 * Describes the media-assets info request for one package id. The constructor fills each parameter
 * from its argument and from the tokens held in AppInfo. toString concatenates them into a request
 * URL, and the MD5 hash of that URL names the cache file.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

public class GetCategoryItemParams extends Api {
    private StringParams package_id;
    private StringParams nns_webtoken;
    private StringParams nns_token;

    public GetCategoryItemParams(String package_id) {
        super();
        this.taskCategory = 4;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("get_media_assets_info");
        this.package_id = new StringParams("nns_media_assets_id");
        this.package_id.setValue(package_id);

        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);

        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
    }

    public String toString() {
        // The fragment order fixes the URL text and therefore the hashed cache name, so reordering
        // changes the name for identical values.
        return this.prefix + this.nns_func + this.package_id + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        return GeneralUtils.MD5(toString());
    }
}
