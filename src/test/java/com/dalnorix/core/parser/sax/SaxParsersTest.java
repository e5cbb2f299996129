/*
 * Feeds short UTF-8 XML documents to each parser and checks the typed result it returns: entry
 * URLs written into static AppInfo fields, lists built in document order, numeric attributes
 * parsed or defaulted, and the answers for a null stream or a broken document. A few parsers are
 * checked for fixed answers.
 */
package com.dalnorix.core.parser.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.domain.EPGPacket;
import com.dalnorix.core.domain.FilmItemStruct;
import com.dalnorix.core.domain.InfomationItem;
import com.dalnorix.core.domain.LabelSort;
import com.dalnorix.core.domain.PlayBillStruct;
import com.dalnorix.core.domain.PlayInfo;
import com.dalnorix.core.domain.SearchLiveStruct;
import com.dalnorix.core.domain.SearchStruct;
import com.dalnorix.core.domain.SpeedStruct;
import com.dalnorix.core.domain.VideoInfoStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The portal SDK's parsers on documents of the shape each handler reads. A plain Application:
 * the app's own would send its N1 request and set AppInfo under the tests' feet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaxParsersTest {

    /**
     * Prepends an XML declaration naming utf-8 and encodes the body the same way, so Chinese
     * attribute values reach the parser intact.
     */
    private static InputStream xml(String body) {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void n1ReplySetsTheN3EntryAndCountsAsSuccess() {
        // Cleared first, so the check below passes only if this parse wrote the entry.
        AppInfo.URL_n3_a = "";
        Integer result = new InitMainURLSAXParser<Integer>().parser(xml("<result><n3_a url=\"http://portal/n3_a.php\"/></result>"));
        // Success is reported as 1.
        assertEquals(Integer.valueOf(1), result);
        assertEquals("http://portal/n3_a.php", AppInfo.URL_n3_a);

        AppInfo.URL_n3_a = "";
        // A well-formed reply without n3_a and a truncated one both give -1, while a null stream
        // gives 0.
        assertEquals(Integer.valueOf(-1), new InitMainURLSAXParser<Integer>().parser(xml("<result/>")));
        assertEquals(Integer.valueOf(-1), new InitMainURLSAXParser<Integer>().parser(xml("<result><n3_a")));
        assertEquals(Integer.valueOf(0), new InitMainURLSAXParser<Integer>().parser(null));
    }

    @Test
    public void serverTimeReplyGivesTheTimeString() {
        // The time comes back as the attribute text, unparsed.
        assertEquals("20261212T080000+0800",
                new UpdataServerTimeSAXParser<String>().parser(xml("<result><server_time time=\"20261212T080000+0800\"/></result>")));
    }

    @Test
    public void epgPacketFillsTheEntriesAndItsLists() {
        // The n3_a_c and n3_a_d urls go to AppInfo.URL_n3_a_i slots 2 and 3 rather than into the
        // packet; the service, media asset and topic lists keep document order.
        EPGPacket p = new IniEPGUrlSAXParser<EPGPacket>().parser(xml("<result><n3_a_c url=\"http://p/c?\"/><n3_a_d url=\"http://p/d?\"/>"
                + "<service_list><service id=\"s1\" name=\"服务\" ex_url=\"x\"/></service_list>"
                + "<media_assets_list><media_assets id=\"gxtv_gxxw\" name=\"新闻\"/><media_assets id=\"gxtv_dshk\" name=\"直播\"/></media_assets_list>"
                + "<topic_list><topic id=\"gxtv_gxzx\" name=\"资讯\"/></topic_list></result>"));
        assertEquals("http://p/c?", AppInfo.URL_n3_a_i[2]);
        assertEquals("http://p/d?", AppInfo.URL_n3_a_i[3]);
        assertEquals("x", p.listServicePacket.get(0).ex_url);
        assertEquals("gxtv_dshk", p.listMediaAssetsPacket.get(1).packet_id);
        assertEquals("资讯", p.listTopicPacket.get(0).packet_name);
    }

    @Test
    public void filmListGivesItsFilmsAndPageCount() {
        // page_count fills page_size, and count_num is present but not checked; the second item's
        // time_len of x comes back as 0.
        FilmItemStruct s = new GetFilmItemSAXParser<FilmItemStruct>().parser(xml("<result><item_list page_count=\"3\" count_num=\"20\">"
                + "<item id=\"v1\" name=\"广西新闻\" video_type=\"0\" img_small=\"http://p/s.png\" img_normal=\"http://p/n.png\" time_len=\"125\"/>"
                + "<item id=\"c1\" name=\"新闻频道\" video_type=\"1\" play_desc=\"早间新闻\" time_len=\"x\"/></item_list></result>"));
        assertEquals(3, s.page_size);
        // Both items count although the second has no image attributes.
        assertEquals(2, s.filmList.size());
        assertEquals("广西新闻", s.filmList.get(0).film_name);
        assertEquals(125, s.filmList.get(0).time_len);
        assertEquals("http://p/n.png", s.filmList.get(0).normal_img_url);
        assertEquals(1, s.filmList.get(1).video_type);
        assertEquals("早间新闻", s.filmList.get(1).play_desc);
        assertEquals(0, s.filmList.get(1).time_len);
    }

    @Test
    public void filmInfoGivesEpisodesWithTheirMedia() {
        // Each index element becomes one mediaList entry, its media elements filling mediaInfo in
        // order; the video's name and video_type fill film_title and film_type.
        VideoInfoStruct v = new GetFilmInfoSAXParser<VideoInfoStruct>().parser(xml("<result><video id=\"v1\" name=\"广西新闻\" video_type=\"0\" img_small=\"s\">"
                + "<index index=\"0\" name=\"第1集\"><media id=\"m-hd\" type=\"HD\"/><media id=\"m-low\" type=\"LOW\"/></index>"
                + "<index index=\"1\"><media id=\"m2\" type=\"STD\"/></index></video></result>"));
        assertEquals("广西新闻", v.film_title);
        assertEquals(0, v.film_type);
        assertEquals(2, v.mediaList.size());
        // Index 1 of the first episode's mediaInfo is its second media, LOW.
        assertEquals("LOW", v.mediaList.get(0).mediaInfo.get(1).type);
        assertEquals("m2", v.mediaList.get(1).mediaInfo.get(0).media_id);
    }

    @Test
    public void playbillGivesItsDaysAndProgrammes() {
        // One PlayBillStruct per day element, with its items in order; begin stays HHmmss text
        // while time_len becomes an int, 2700 here.
        ArrayList<PlayBillStruct> bill = new GetLiveBillSAXParser<ArrayList<PlayBillStruct>>().parser(xml("<result>"
                + "<day day=\"20261211\"><item text=\"早间新闻\" begin=\"070000\" time_len=\"3600\"/></day>"
                + "<day day=\"20261212\"><item text=\"午间新闻\" begin=\"120000\" time_len=\"1800\"/><item text=\"晚间新闻\" begin=\"190000\" time_len=\"2700\"/></day>"
                + "</result>"));
        assertEquals(2, bill.size());
        // Index 1 is the second day, and its second item is the 190000 programme.
        assertEquals("20261212", bill.get(1).day);
        assertEquals(2, bill.get(1).arrPlayBill.size());
        assertEquals("190000", bill.get(1).arrPlayBill.get(1).begin);
        assertEquals(2700, bill.get(1).arrPlayBill.get(1).timeLen);
    }

    @Test
    public void topicItemsAndSearchResultsAndPlayInfo() {
        // Topic items are read from item elements directly under result.
        ArrayList<InfomationItem> items = new GetInfomationItemSAXParser<ArrayList<InfomationItem>>().parser(
                xml("<result><item title=\"片段\" video_id=\"v2\" video_type=\"0\"/></result>"));
        assertEquals("v2", items.get(0).video_id);

        SearchStruct s = new SearchMediaAssetsItemSAXParser<SearchStruct>().parser(xml("<result><item_list count_num=\"1\">"
                + "<item video_id=\"v3\" name=\"桂林山水\" video_type=\"0\" img_small=\"s\" time_len=\"60\"/></item_list></result>"));
        assertEquals(1, s.sItemList.size());
        assertEquals("桂林山水", s.sItemList.get(0).name);

        // The play url comes back with its query string intact.
        PlayInfo p = new GetPlayInfoSAXParser<PlayInfo>().parser(xml("<result><play url=\"http://p/live/c1.ts?x=1\"/></result>"));
        assertEquals("http://p/live/c1.ts?x=1", p.playUrl);
    }

    @Test
    public void labelsSpeedServersAndTvBillSearchResults() {
        ArrayList<LabelSort> labels = new GetSortLabelSAXParser<ArrayList<LabelSort>>().parser(
                xml("<result><label id=\"1\" name=\"最新\"/><label id=\"2\" name=\"最热\"/></result>"));
        assertEquals(2, labels.size());
        assertEquals("最热", labels.get(1).name);

        ArrayList<SpeedStruct> servers = new SpeedSAXParser<ArrayList<SpeedStruct>>().parser(
                xml("<result><server id=\"s1\" url=\"http://p/speed.bin\"/></result>"));
        assertEquals("http://p/speed.bin", servers.get(0).url);

        // count_num fills item_num and begin fills time_begin; an unparseable video_type of x
        // comes back as 2 here, unlike the film list's 0.
        SearchLiveStruct bill = new SearchTvBillItemSAXParser<SearchLiveStruct>().parser(xml("<result><item_list count_num=\"7\">"
                + "<item text=\"晚间新闻\" video_id=\"c1\" video_type=\"1\" day=\"20261212\" begin=\"190000\" time_len=\"3600\"/>"
                + "<item text=\"午间新闻\" video_id=\"c2\" video_type=\"x\"/></item_list></result>"));
        assertEquals(7, bill.item_num);
        assertEquals("190000", bill.searchItems.get(0).time_begin);
        assertEquals(2, bill.searchItems.get(1).video_type);

        // The same three parsers give null for a null stream and for a document cut off inside a
        // tag.
        for (IXmlParser<?> parser : List.of(new GetSortLabelSAXParser<Object>(), new SpeedSAXParser<Object>(),
                new SearchTvBillItemSAXParser<Object>())) {
            assertNull(parser.parser(null));
            assertNull(parser.parser(xml("<result><label")));
        }
    }

    @Test
    public void fixedAnswerParsers() {
        // RemoveCollectSAXParser answers 1 for a stream even with an empty result and -1 for null;
        // NULLSAXParser and InitUrlSAXParser give null even for a document with an item or an n3_a
        // entry.
        assertEquals(Integer.valueOf(1), new RemoveCollectSAXParser<Integer>().parser(xml("<result/>")));
        assertEquals(Integer.valueOf(-1), new RemoveCollectSAXParser<Integer>().parser(null));
        assertNull(new NULLSAXParser<Object>().parser(xml("<result><item id=\"1\"/></result>")));
        assertNull(new InitUrlSAXParser().parser(xml("<result><n3_a url=\"u\"/></result>")));
    }

    /** A failed fetch (null stream) and a broken document give null, never a partial result. */
    @Test
    public void nullStreamAndBrokenDocumentGiveNull() {
        // The type parameters differ, Object among them, since each result is only compared with
        // null.
        List<IXmlParser<?>> parsers = List.of(new UpdataServerTimeSAXParser<String>(), new IniEPGUrlSAXParser<EPGPacket>(),
                new GetFilmItemSAXParser<FilmItemStruct>(), new GetFilmInfoSAXParser<VideoInfoStruct>(),
                new GetLiveBillSAXParser<Object>(), new GetInfomationItemSAXParser<Object>(),
                new SearchMediaAssetsItemSAXParser<SearchStruct>(), new GetPlayInfoSAXParser<PlayInfo>());
        for (IXmlParser<?> parser : parsers) {
            // The simple class name is the failure message, so the failing parser is named.
            assertNull(parser.getClass().getSimpleName(), parser.parser(null));
            // The document closes result while item_list and item are still open, so it is not
            // well-formed and parsing fails partway through.
            assertNull(parser.getClass().getSimpleName(), parser.parser(xml("<result><item_list><item id=\"1\"></result>")));
        }
    }
}
