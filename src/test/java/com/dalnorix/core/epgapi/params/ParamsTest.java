/*
 * Checks the exact URLs that the request classes build from AppInfo.URL_n3_a_i[3] and the two
 * tokens, pair by pair in order, and which of them name a cache file. AppInfo is static and
 * shared, so the fixtures set it before each test and blank the tokens after.
 */
package com.dalnorix.core.epgapi.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.utils.GeneralUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests no screen makes yet, built from the portal entries and tokens in AppInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamsTest {

    /**
     * Every expected URL ends with this pair, its slashes encoded as %2F.
     */
    private static final String AGENT = "&nns_user_agent=nn_phone%2Fandroid_phone%2F1.0.0";

    @Before
    public void entries() {
        AppInfo.URL_n3_a_i[3] = "http://p/n3_a_d.php?";
        AppInfo.nn_token = "t1";
        AppInfo.web_token = "w1";
    }

    @After
    public void noTokens() {
        // Reset to empty strings so tokens set here do not reach other tests.
        AppInfo.nn_token = "";
        AppInfo.web_token = "";
    }

    @Test
    public void filmListIsPlainWithoutAFilterAndLabelledWithOne() {
        // A null filter gives the plain GetFilmItemParams, with no nns_filter pair.
        Api plain = GetFilmListItemAPI.getFilmListItemParams("gxtv_gxxw", "1000001001", null, 1, 8);
        assertEquals(GetFilmItemParams.class, plain.getClass());
        assertEquals("http://p/n3_a_d.php?&nns_func=get_media_assets_item_list&nns_media_assets_id=gxtv_gxxw"
                + "&nns_category_id=1000001001&nns_page_index=1&nns_page_size=8&nns_token=t1&nns_webtoken=w1" + AGENT, plain.toString());

        // A filter switches to GetFilmLableListParams: the filter goes in UTF-8 percent-encoded
        // between the category and the paging pairs, and page index 0 is still sent.
        Api labelled = GetFilmListItemAPI.getFilmListItemParams("gxtv_gxxw", "1000001001", "最新", 0, 8);
        assertEquals(GetFilmLableListParams.class, labelled.getClass());
        assertEquals("http://p/n3_a_d.php?&nns_func=get_media_assets_item_list&nns_media_assets_id=gxtv_gxxw"
                + "&nns_category_id=1000001001&nns_filter=%E6%9C%80%E6%96%B0&nns_page_index=0&nns_page_size=8"
                + "&nns_token=t1&nns_webtoken=w1" + AGENT, labelled.toString());
        // Its cache file name is the MD5 of its full URL, the same rule as the category request
        // below.
        assertEquals(GeneralUtils.MD5(labelled.toString()), labelled.getCacheFileName());
    }

    @Test
    public void requestsCarryTheirPairsInOrderAndCacheAsTheySay() {
        GetCategoryItemParams category = new GetCategoryItemParams("gxtv_gxxw");
        assertEquals("http://p/n3_a_d.php?&nns_func=get_media_assets_info&nns_media_assets_id=gxtv_gxxw"
                + "&nns_token=t1&nns_webtoken=w1" + AGENT, category.toString());
        assertEquals(GeneralUtils.MD5(category.toString()), category.getCacheFileName());

        GetFilmItemCountNumParams count = new GetFilmItemCountNumParams("gxtv_dshk", null);
        // A null category still sends nns_category_id, empty.
        assertEquals("http://p/n3_a_d.php?&nns_func=get_media_assets_item_list&nns_media_assets_id=gxtv_dshk"
                + "&nns_category_id=&nns_token=t1&nns_webtoken=w1" + AGENT, count.toString());
        // getCacheFileName is null for the count, the two searches and the speed request.
        assertNull(count.getCacheFileName());

        SearchMediaBaseOnAppName byApp = new SearchMediaBaseOnAppName("gxtv_gxxw", "1000", "新闻 app", 2, 10);
        // This search carries no token pairs, and the space in the app name becomes +.
        assertEquals("http://p/n3_a_d.php?&nns_func=search_media_assets_item_by_app_name&nns_media_assets_id=gxtv_gxxw"
                + "&nns_category_id=1000&nns_to_app_name=%E6%96%B0%E9%97%BB+app&nns_page_index=2&nns_page_size=10" + AGENT,
                byApp.toString());
        assertNull(byApp.getCacheFileName());

        GetCongenersFilmParams related = new GetCongenersFilmParams("v03", 0, 20);
        assertEquals("http://p/n3_a_d.php?&nns_func=search_media_assets_item_by_video_id&nns_video_id=v03"
                + "&nns_page_index=0&nns_page_size=20&nns_token=t1&nns_webtoken=w1" + AGENT, related.toString());
        assertNull(related.getCacheFileName());

        assertNull(new SpeedParams().getCacheFileName());
    }
}
