/*
 * Describes a paged request for the items of one topic, optionally narrowed by category and video
 * id. The constructor stores the caller's values beside a fixed sort type, a fixed category flag
 * and the AppInfo tokens. toString joins the fragments into a URL whose MD5 hash names the cache
 * file. Unlike the media asset requests in this package, its prefix comes from slot 4 of
 * AppInfo.URL_n3_a_i.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

/**
 * 获取信息列表项目
 */
public class GetInfomationItemParams extends Api {

    private StringParams nns_topic_id;
    private IntegerParams nns_page_index;
    private IntegerParams nns_page_size;
    private StringParams nns_category_id;
    private StringParams nns_video_id;
    private StringParams nns_sort_type;
    private IntegerParams nns_include_category;

    private StringParams nns_token;
    private StringParams nns_webtoken;

    public GetInfomationItemParams(int offset, int count, String video_id, String topic_id, String category_id) {
        super();
        this.taskCategory = 19;
        this.prefix = AppInfo.URL_n3_a_i[4];
        nns_func.setValue("get_topic_item_list");
        this.nns_topic_id = new StringParams("nns_topic_id");
        this.nns_topic_id.setValue(topic_id);
        this.nns_page_index = new IntegerParams("nns_page_index");
        // The offset argument goes out unchanged as nns_page_index, and count becomes
        // nns_page_size.
        this.nns_page_index.setValue(offset);
        this.nns_page_size = new IntegerParams("nns_page_size");
        this.nns_page_size.setValue(count);

        this.nns_category_id = new StringParams("nns_category_id");
        // Null or empty category and video ids still produce their keys with empty values, for
        // example "&nns_category_id=".
        this.nns_category_id.setValue(category_id);

        this.nns_video_id = new StringParams("nns_video_id");
        this.nns_video_id.setValue(video_id);

        this.nns_sort_type = new StringParams("nns_sort_type");
        this.nns_sort_type.setValue("default");

        this.nns_include_category = new IntegerParams("nns_include_category");
        this.nns_include_category.setValue(1);

        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    /**
     * Exposes the parameter object itself, so calling setValue on it changes the URL and cache
     * name produced afterwards.
     */
    public StringParams getNns_sort_type() {
        return nns_sort_type;
    }

    public IntegerParams getNns_include_category() {
        return nns_include_category;
    }

    public String toString() {
        return this.prefix + this.nns_func + this.nns_webtoken + this.nns_topic_id + this.nns_page_index + this.nns_page_size
                + this.nns_video_id + this.nns_category_id + this.nns_sort_type + this.nns_include_category + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        return GeneralUtils.MD5(toString());
    }

}
