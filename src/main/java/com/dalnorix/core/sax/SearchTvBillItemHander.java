/*
 * Collects search results from an XML response with SAX: an item_list element gives the declared
 * count, and each item element becomes a SearchLiveListItem appended to a list created at document
 * start. The declared count is stored as given and is not checked against the number of items
 * read.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.SearchLiveListItem;
import com.dalnorix.core.domain.SearchLiveStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SearchTvBillItemHander extends DefaultHandler {

	private SearchLiveStruct searchLiveStruct;
	/**
	 * Holds only the most recently read item.
	 */
	private SearchLiveListItem item;

	@Override
	public void startDocument() throws SAXException {
		searchLiveStruct = new SearchLiveStruct();
		searchLiveStruct.searchItems = new ArrayList<SearchLiveListItem>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {

		if (localName.equalsIgnoreCase("item_list")) {
			try{
			// A missing or non-numeric count_num makes Integer.valueOf throw
			// NumberFormatException, so the count falls back to 0.
			searchLiveStruct.item_num = Integer.valueOf(attr
					.getValue("count_num"));}catch(NumberFormatException e){
						searchLiveStruct.item_num = 0;
					}
		} else if (localName.equalsIgnoreCase("item")) {
			item = new SearchLiveListItem();
			item.desc = attr.getValue("text");
			item.video_id = attr.getValue("video_id");
			try {
				item.video_type = Integer.valueOf(attr.getValue("video_type"));
			} catch (NumberFormatException e) {
				// A missing or non-numeric video_type defaults to 2.
				item.video_type = 2;
			}
			item.day = attr.getValue("day");
			item.time_begin = attr.getValue("begin");
			item.time_len = attr.getValue("time_len");
			searchLiveStruct.searchItems.add(item);
		}

	}



	public SearchLiveStruct getSearchLiveStruct() {
		return searchLiveStruct;
	}

}
