/*
 * Describes a playbill request for one video in one of two modes. The first constructor sends
 * explicit begin and end days with mode "default", and the second sends day offsets with mode
 * "relative". Both constructors set every key, so the unused pair holds zeros or empty strings.
 * toString joins the fragments into the URL, and its MD5 hash names the cache file.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

public class GetLiveBillParams extends Api {
    private StringParams mode;
    private StringParams video_id;
    private StringParams begin_day;
    private StringParams end_day;
    private IntegerParams before_day;
    private IntegerParams after_day;
    private IntegerParams time_zone;
    private IntegerParams video_type;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    /**
     * Absolute range: the day strings are sent as given and URL-encoded, while nns_before_day and
     * nns_after_day are both 0.
     */
    public GetLiveBillParams(String video_id, String day_begin, String day_end) {
        super();
        this.taskCategory = 11;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("get_playbill");
        this.mode = new StringParams("nns_mode");
        this.mode.setValue("default");
        this.video_id = new StringParams("nns_video_id");
        this.video_id.setValue(video_id);
        this.begin_day = new StringParams("nns_day_begin");
        this.begin_day.setValue(day_begin);
        this.end_day = new StringParams("nns_day_end");
        this.end_day.setValue(day_end);
        this.before_day = new IntegerParams("nns_before_day");
        this.before_day.setValue(0);
        this.after_day = new IntegerParams("nns_after_day");
        this.after_day.setValue(0);
        this.time_zone = new IntegerParams("nns_time_zone");
        // Time zone is fixed at 8 and video type at 1 in both constructors, and getTime_zone lets
        // the zone be changed later.
        this.time_zone.setValue(8);
        this.video_type = new IntegerParams("nns_video_type");
        this.video_type.setValue(1);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    /**
     * Relative range: the begin and end day keys are sent with empty values, for example
     * "&nns_day_begin=", and the caller's offsets fill nns_before_day and nns_after_day.
     */
    public GetLiveBillParams(String video_id, int before_day, int after_day) {
        super();
        this.taskCategory = 11;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("get_playbill");
        this.mode = new StringParams("nns_mode");
        this.mode.setValue("relative");
        this.video_id = new StringParams("nns_video_id");
        this.video_id.setValue(video_id);
        this.begin_day = new StringParams("nns_day_begin");
        this.begin_day.setValue("");
        this.end_day = new StringParams("nns_day_end");
        this.end_day.setValue("");
        this.before_day = new IntegerParams("nns_before_day");
        this.before_day.setValue(before_day);
        this.after_day = new IntegerParams("nns_after_day");
        this.after_day.setValue(after_day);
        this.time_zone = new IntegerParams("nns_time_zone");
        this.time_zone.setValue(8);
        this.video_type = new IntegerParams("nns_video_type");
        this.video_type.setValue(1);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    /**
     * Returns the parameter object itself, so changing its value alters later URLs and cache names
     * for this request.
     */
    public IntegerParams getTime_zone() {
        return this.time_zone;
    }

    public String toString() {
        // The fragment order decides the URL text and so the MD5 cache name, and reordering
        // changes the name for identical values.
        return this.prefix + this.nns_func + this.video_id + this.video_type + this.time_zone + this.begin_day + this.end_day + this.mode + this.before_day + this.after_day + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        return GeneralUtils.MD5(toString());
    }
}
