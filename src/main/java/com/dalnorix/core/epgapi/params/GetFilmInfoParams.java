/*
 * Builds the get_video_info URL for one film or channel by id and type. ApiTask fetches it and
 * stores the reply in a cache file named after the URL.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

/**
 * The details of a film or channel with its episodes and media.
 */
public class GetFilmInfoParams extends Api {
    private StringParams video_id;
    private IntegerParams video_type;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    public GetFilmInfoParams(String video_id, int video_type) {
        super();
        this.taskCategory = 8;
        // The EPG address here, and the tokens below, are read once. A request built before
        // AppInfo changes keeps the earlier values.
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("get_video_info");
        this.video_id = new StringParams("nns_video_id");
        this.video_id.setValue(video_id);
        this.video_type = new IntegerParams("nns_video_type");
        this.video_type.setValue(video_type);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public String toString() {
        // Reordering these parts also changes the cache name, so replies cached earlier would go
        // unread.
        return this.prefix + this.nns_func + this.video_id + this.video_type + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        return GeneralUtils.MD5(toString());
    }
}
