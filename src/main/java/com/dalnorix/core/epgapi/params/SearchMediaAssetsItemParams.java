/*
 * Builds the search_media_assets_item URL for one page of a package's hits, searching either by
 * keyword or by online day. Both public constructors funnel into one private constructor, which
 * sets the other criterion to null.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;
import com.dalnorix.core.utils.GeneralUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Searches a package by keyword (pinyin initials) or by the day a film went online.
 */
public class SearchMediaAssetsItemParams extends Api {
    private StringParams package_id;
    private StringParams search_key;
    private StringParams search_day;
    private IntegerParams page_index;
    private IntegerParams page_size;
    private StringParams nns_token;
    private StringParams nns_webtoken;

    public SearchMediaAssetsItemParams(String package_id, String keyword, int index, int count) {
        // Keyword search: the day parameter gets null.
        this(package_id, keyword, (String) null, index, count);
    }

    /**
     * The day is sent as yyyyMMdd.
     */
    public SearchMediaAssetsItemParams(String package_id, Date date, int index, int count) {
        // Formatted in the device's default time zone and locale, so the eight-digit day is the
        // local calendar day of date.
        this(package_id, null, new SimpleDateFormat("yyyyMMdd").format(date), index, count);
    }

    /**
     * Both search parameters are created even when one has no value, so toString can always append
     * both.
     */
    private SearchMediaAssetsItemParams(String package_id, String keyword, String day, int index, int count) {
        super();
        this.taskCategory = 10;
        this.prefix = AppInfo.URL_n3_a_i[3];
        nns_func.setValue("search_media_assets_item");
        this.package_id = new StringParams("nns_media_assets_id");
        this.package_id.setValue(package_id);
        this.search_key = new StringParams("nns_search_key");
        this.search_key.setValue(keyword);
        this.search_day = new StringParams("nns_search_day");
        this.search_day.setValue(day);
        this.page_index = new IntegerParams("nns_page_index");
        this.page_index.setValue(index);
        this.page_size = new IntegerParams("nns_page_size");
        this.page_size.setValue(count);
        this.nns_token = new StringParams("nns_token");
        this.nns_token.setValue(AppInfo.nn_token);
        this.nns_webtoken = new StringParams("nns_webtoken");
        this.nns_webtoken.setValue(AppInfo.web_token);
    }

    public String toString() {
        // The order is fixed: package, key, day, page index, page size, then the tokens. The cache
        // name follows this string, so each keyword, day and page gets its own cache file.
        return this.prefix + this.nns_func + this.package_id + this.search_key + this.search_day + this.page_index + this.page_size + this.nns_token + this.nns_webtoken + this.suffix;
    }

    @Override
    public String getCacheFileName() {
        return GeneralUtils.MD5(toString());
    }
}
