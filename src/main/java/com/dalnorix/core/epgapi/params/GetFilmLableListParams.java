/*
 * Extends the film page request with a label filter, keeping the same function, prefix and tokens.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.epgapi.StringParams;

/**
 * One page of the films of a package category that match a label filter.
 */
public class GetFilmLableListParams extends GetFilmItemParams {
    private StringParams nns_filter;

    public GetFilmLableListParams(String package_id, String category_id, int index, int count, String nns_filter) {
        super(package_id, category_id, index, count);
        this.taskCategory = 7;
        this.nns_filter = new StringParams("nns_filter");
        this.nns_filter.setValue(nns_filter);
    }

    /**
     * The filter sits between the category and the page index. The inherited getCacheFileName
     * calls this method, so each filter gets its own cache file.
     */
    public String toString() {
        return this.prefix + this.nns_func + this.package_id + this.category_id + this.nns_filter + this.page_index + this.page_size + this.nns_token + this.nns_webtoken + this.suffix;
    }
}
