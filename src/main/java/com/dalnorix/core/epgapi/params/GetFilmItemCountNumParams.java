/*
 * Describes the media asset item list request for one package and one category, carrying the
 * AppInfo tokens. toString concatenates the prefix, each fragment in field order and the suffix
 * into the request URL.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.StringParams;

public class GetFilmItemCountNumParams extends Api {
    private StringParams package_id;

    private StringParams category_id;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    public GetFilmItemCountNumParams(String package_id, String category_id) {
        super();
        this.taskCategory = 6;
        this.prefix = AppInfo.URL_n3_a_i[3];
        // Uses the item-list function, but this request adds no paging parameters.
        nns_func.setValue("get_media_assets_item_list");
        this.package_id = new StringParams("nns_media_assets_id");
        this.package_id.setValue(package_id);

        this.category_id = new StringParams("nns_category_id");
        this.category_id.setValue(category_id);

        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);

        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public String toString() {
        return this.prefix + this.nns_func + this.package_id + this.category_id + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        // No cache file name is given, and null is returned.
        return null;
    }
}
