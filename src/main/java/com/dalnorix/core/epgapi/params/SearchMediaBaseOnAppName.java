/*
 * Builds a paged search request for task category 23. The constructor sets the function name and
 * five named parameters, and toString joins the prefix, function, parameters and suffix in field
 * order.
 */
package com.dalnorix.core.epgapi.params;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.epgapi.IntegerParams;
import com.dalnorix.core.epgapi.StringParams;

public class SearchMediaBaseOnAppName extends Api {
    private StringParams package_id;
    private StringParams category_id;
    private StringParams nns_to_app_name;
    private IntegerParams nns_page_index;
    private IntegerParams nns_page_size;


    public SearchMediaBaseOnAppName(String package_id,String category_id,String nns_to_app_name,int nns_page_index,int nns_page_size){
        super();
        taskCategory = 23;
        this.prefix = AppInfo.URL_n3_a_i[3];
        // nns_func is inherited from Api and is only given a value here.
        this.nns_func.setValue("search_media_assets_item_by_app_name");
        // The package_id field is sent under the name nns_media_assets_id, not under its own field
        // name.
        this.package_id = new StringParams("nns_media_assets_id");
        this.package_id.setValue(package_id);
        this.category_id = new StringParams("nns_category_id");
        this.category_id.setValue(category_id);
        this.nns_to_app_name = new StringParams("nns_to_app_name");
        this.nns_to_app_name.setValue(nns_to_app_name);
        this.nns_page_index = new IntegerParams("nns_page_index");
        this.nns_page_index.setValue(nns_page_index);
        this.nns_page_size = new IntegerParams("nns_page_size");
        this.nns_page_size.setValue(nns_page_size);
    }

    @Override
    public String toString(){
        // Unlike the init request in this package, no question mark is inserted between the prefix
        // and the function here.
        return prefix+ nns_func + package_id + category_id +  nns_to_app_name +
                nns_page_index  + nns_page_size + suffix;
    }

    @Override
    public String getCacheFileName() {
        return null;
    }
}
