/*
 * Builds the URL for one page of films in a category of a media-assets package, from the slot 3
 * EPG address and the current tokens. ApiTask fetches it and caches the reply under a name taken
 * from the URL.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

/**
 * One page of the films of a package category.
 */
public class GetFilmItemParams extends Api {
    /**
     * These are protected so GetFilmLableListParams can place them in its own URL order.
     */
    protected StringParams package_id;
    protected StringParams category_id;
    protected IntegerParams page_index;
    protected IntegerParams page_size;
    protected StringParams nns_token;
    protected StringParams nns_webtoken;

    public GetFilmItemParams(String package_id, String category_id, int index, int count) {
        super();
        this.taskCategory = 5;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("get_media_assets_item_list");
        this.package_id = new StringParams("nns_media_assets_id");
        this.package_id.setValue(package_id);
        this.category_id = new StringParams("nns_category_id");
        this.category_id.setValue(category_id);
        this.page_index = new IntegerParams("nns_page_index");
        // Index and size go out unchecked. With index 2 and size 20, the URL holds
        // &nns_page_index=2&nns_page_size=20.
        this.page_index.setValue(index);
        this.page_size = new IntegerParams("nns_page_size");
        this.page_size.setValue(count);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public String toString() {
        return this.prefix + this.nns_func + this.package_id + this.category_id + this.page_index + this.page_size + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        // Built from the overridable toString, so a subclass's extra parameters change the cache
        // name as well.
        return GeneralUtils.MD5(toString());
    }
}
