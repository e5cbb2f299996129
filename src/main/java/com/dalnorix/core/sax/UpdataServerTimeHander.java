/*
 * Keeps the time attribute text as it stands; if several server_time elements occur the last wins,
 * and with none the field keeps its previous value, null on a new handler.
 */
package com.dalnorix.core.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Server time reply: the time attribute of server_time, as yyyyMMdd'T'HHmmssZ.
 */
public class UpdataServerTimeHander extends DefaultHandler {

	private String time;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("server_time")) {
			time = attr.getValue("time");
		}
	}

	public String getTime() {
		return time;
	}
}
