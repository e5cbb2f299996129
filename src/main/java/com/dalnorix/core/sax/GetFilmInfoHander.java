/*
 * Builds one VideoInfoStruct from a film detail XML document. Attributes of the video element fill
 * the struct, each index element becomes a MediaIndex that is appended to mediaList when it
 * closes, and each media element becomes a MediaInfo in the current index's list. Element names
 * are matched on localName ignoring case, so the reader must be namespace-aware for localName to
 * be non-empty.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.MediaIndex;
import com.dalnorix.core.domain.MediaInfo;
import com.dalnorix.core.domain.VideoInfoStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: GetFilmInfoHander 
* @Description: 影片详情解析方法
*
 */
public class GetFilmInfoHander extends DefaultHandler {

	/**
	 * Recreated at each startDocument and read through getVideoInfo after the parse.
	 */
	private VideoInfoStruct videoInfo;
	/**
	 * The index currently being filled; it is not cleared when the index element closes.
	 */
	private MediaIndex mIndex;
	private MediaInfo mi;
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		videoInfo = new VideoInfoStruct();
		videoInfo.mediaList = new ArrayList<MediaIndex>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if(localName.equalsIgnoreCase("video"))
		{
			videoInfo.video_id = attr.getValue("id");
			videoInfo.film_title = attr.getValue("name");
			videoInfo.film_timeLen = attr.getValue("time_len");
			videoInfo.film_area = attr.getValue("area");
			videoInfo.film_actor = attr.getValue("actor");
			videoInfo.film_desc = attr.getValue("desc");
			videoInfo.film_director = attr.getValue("director");
			videoInfo.film_show_time = attr.getValue("show_time");
			try {
				// A missing attribute passes null to valueOf, which also throws
				// NumberFormatException, so it falls back to 0 just as text such as "abc" does.
				videoInfo.film_index_count = Integer.valueOf(attr.getValue("index_count"));
			} catch (NumberFormatException e) {
				videoInfo.film_index_count = 0;
			}
			
			try {
				videoInfo.film_point = Integer.valueOf(attr.getValue("point"));
			} catch (NumberFormatException e) {
				videoInfo.film_point = 0;
			}
			
			videoInfo.film_big_img_url = attr.getValue("img_big");
			videoInfo.film_normal_img_url = attr.getValue("img_normal");
			videoInfo.film_small_img_url = attr.getValue("img_small");
			
			try {
				videoInfo.film_type = Integer.valueOf(attr.getValue("video_type"));
			} catch (NumberFormatException e) {
				videoInfo.film_type = 0;
			}
		}
		else if(localName.equalsIgnoreCase("index"))
		{
			mIndex = new MediaIndex();
			try {
				mIndex.index = Integer.parseInt(attr.getValue("index"));
			} catch (NumberFormatException e) {
				// An unparsable or missing index number becomes -1 rather than 0.
				mIndex.index = -1;
			}
			mIndex.name = attr.getValue("name");
			mIndex.desc = attr.getValue("desc");
			mIndex.img_url = attr.getValue("img");
			try {
				mIndex.user_score = Integer.parseInt(attr.getValue("user_score"));
			} catch (NumberFormatException e) {
				mIndex.user_score = 0;
			}
			mIndex.online_time = attr.getValue("online_time");
			mIndex.mediaInfo = new ArrayList<MediaInfo>();
		}
		else if(localName.equalsIgnoreCase("media"))
		{
			mi = new MediaInfo();
			mi.media_id = attr.getValue("id");
			mi.type = attr.getValue("type");
			mi.caps =attr.getValue("caps");
			
			// A media element that comes before any index is dropped; one that comes after a
			// closed index still joins that last index, which is already in mediaList.
			if(mIndex != null && mIndex.mediaInfo != null)
			{
				mIndex.mediaInfo.add(mi);
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("index"))
		{
			// Each index is appended once, when it closes, in document order.
			videoInfo.mediaList.add(mIndex);
		}
		super.endElement(uri, localName, qName);
	}
	
	public VideoInfoStruct getVideoInfo() {
		return videoInfo;
	}
	
}
