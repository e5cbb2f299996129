/*
 * Describes a paged search of media asset items by video id. The constructor stores the id, page
 * index and page size together with the AppInfo tokens. toString joins them after the prefix and
 * before the suffix into a request URL.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;

public class GetCongenersFilmParams extends Api {
    private StringParams video_id;
    private IntegerParams page_index;
    private IntegerParams page_size;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    public GetCongenersFilmParams(String video_id, int offset, int count) {
        super();
        this.taskCategory = 22;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("search_media_assets_item_by_video_id");
        this.video_id = new StringParams("nns_video_id");
        this.video_id.setValue(video_id);
        // The argument named offset is sent unchanged as nns_page_index, and count as
        // nns_page_size.
        this.page_index = new IntegerParams("nns_page_index");
        this.page_index.setValue(offset);
        this.page_size = new IntegerParams("nns_page_size");
        this.page_size.setValue(count);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public String toString() {
        return this.prefix + this.nns_func + this.video_id + this.page_index + this.page_size + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        // Returns null rather than a name, unlike the MD5-hashed names of GetCategoryItemParams
        // and GetLiveBillParams.
        return null;
    }
}
