/*
 * Turns a media-asset search reply into a SearchStruct: startDocument sets up the struct and its
 * empty list, item_list gives the total in item_num from count_num, and each item element adds one
 * SearchListItem. Number parsing is borrowed from GetFilmItemHander.toInt, so a missing or
 * malformed count, type or length reads as 0.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.SearchListItem;
import com.dalnorix.core.domain.SearchStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: SearchMediaAssetsItemHander 
* @Description: 媒资搜索结果解析方法
*
 */
public class SearchMediaAssetsItemHander extends DefaultHandler {

	private SearchStruct searchInfo;

	@Override
	public void startDocument() throws SAXException {
		searchInfo = new SearchStruct();
		searchInfo.sItemList = new ArrayList<SearchListItem>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("item_list")) {
			searchInfo.item_num = GetFilmItemHander.toInt(attr.getValue("count_num"));
		} else if (localName.equalsIgnoreCase("item")) {
			SearchListItem item = new SearchListItem();
			// Here the id comes from video_id, not id as in the film list.
			item.video_id = attr.getValue("video_id");
			item.name = attr.getValue("name");
			item.video_type = GetFilmItemHander.toInt(attr.getValue("video_type"));
			item.small_img_url = attr.getValue("img_small");
			item.time_len = GetFilmItemHander.toInt(attr.getValue("time_len"));
			searchInfo.sItemList.add(item);
		}
	}

	public SearchStruct getSearchInfo() {
		return searchInfo;
	}
}
