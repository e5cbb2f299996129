/*
 * Builds a FilmItemStruct from a film-list reply as SAX events arrive: startDocument replaces the
 * struct with one holding an empty list, item_list supplies the page count, and each item element
 * appends one FilmItem read from its attributes. Numeric attributes go through toInt, which the
 * search handler reuses.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.FilmItemStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: GetFilmItemHander 
* @Description: 影片列表解析方法
*
 */
public class GetFilmItemHander extends DefaultHandler {

	private FilmItemStruct filmStruct;

	@Override
	public void startDocument() throws SAXException {
		filmStruct = new FilmItemStruct();
		filmStruct.filmList = new ArrayList<FilmItem>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("item_list")) {
			// The page_count attribute is stored as page_size, so page_count="3" gives 3.
			filmStruct.page_size = toInt(attr.getValue("page_count"));
		} else if (localName.equalsIgnoreCase("item")) {
			FilmItem f = new FilmItem();
			f.video_id = attr.getValue("id");
			f.film_name = attr.getValue("name");
			f.video_type = toInt(attr.getValue("video_type"));
			f.small_img_url = attr.getValue("img_small");
			f.normal_img_url = attr.getValue("img_normal");
			f.time_len = toInt(attr.getValue("time_len"));
			f.play_desc = attr.getValue("play_desc");
			// Films keep document order.
			filmStruct.filmList.add(f);
		}
	}

	/**
	 * A missing or non-numeric value becomes 0.
	 */
	static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Null until a document has started.
	 */
	public FilmItemStruct getFilmStruct() {
		return filmStruct;
	}
}
