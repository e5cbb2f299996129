package com.dalnorix.core.sax;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.utils.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * N1 reply: the N3 A entry (and the N300 A entry) of the portal, stored in AppInfo.
 */
public class InitMainURL_Hander extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("n3_a")) {
			// Writes the shared static. A later n3_a element overwrites it, and a missing url sets
			// it to null.
			AppInfo.URL_n3_a = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a = " + AppInfo.URL_n3_a);
		} else if (localName.equalsIgnoreCase("n300_a")) {
			AppInfo.N300_a = attr.getValue("url");
		}
	}
}
