/*
 * Chooses which request to build for a film list. A null or empty filter gives a
 * GetFilmItemParams, and any other filter gives a GetFilmLableListParams that also carries it.
 */
package com.dalnorix.core.epgapi.params;

import android.text.TextUtils;

import com.dalnorix.core.epgapi.Api;

public class GetFilmListItemAPI {
    public static Api getFilmListItemParams(String package_id, String category_id, String nns_filter, int index, int count) {
        if (TextUtils.isEmpty(nns_filter)) {
            return new GetFilmItemParams(package_id, category_id, index, count);
        } else {
            return new GetFilmLableListParams(package_id, category_id, index, count, nns_filter);
        }
    }

}
