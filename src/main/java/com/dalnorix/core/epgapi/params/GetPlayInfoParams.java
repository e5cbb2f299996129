/*
 * Builds the get_play_url URL for one media of a film or channel, using EPG slot 2 rather than the
 * slot 3 of the listing requests. With no cache name, a failed fetch hands the parser a null
 * stream.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;

/**
 * The play address of one media of a film or channel; never cached.
 */
public class GetPlayInfoParams extends Api {
    private StringParams video_id;
    private IntegerParams video_type;
    private StringParams media_id;
    private StringParams package_id;
    private StringParams category_id;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    public GetPlayInfoParams(String video_id, int video_type, String media_id) {
        super();
        this.taskCategory = 9;
        this.prefix = AppInfo.URL_n3_a_i[2];
        nns_func.setValue("get_play_url");
        this.video_id = new StringParams("nns_video_id");
        this.video_id.setValue(video_id);
        this.video_type = new IntegerParams("nns_video_type");
        this.video_type.setValue(video_type);
        this.media_id = new StringParams("nns_media_id");
        this.media_id.setValue(media_id);
        // Package and category get no value here. The getters hand them out so a caller can fill
        // them before toString runs.
        this.package_id = new StringParams("nns_media_assets_id");
        this.category_id = new StringParams("nns_category_id");
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public StringParams getPackage_id() {
        return package_id;
    }

    public StringParams getCategory_id() {
        return category_id;
    }

    public String toString() {
        // Package and category follow media_id, then the tokens; the URL is built from whatever
        // the two holders carry at this moment.
        return this.prefix + this.nns_func + this.video_id + this.video_type + this.media_id + this.package_id + this.category_id + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        // Null makes ApiTask skip the cache both ways, so an earlier play address is never
        // replayed from disk.
        return null;
    }
}
