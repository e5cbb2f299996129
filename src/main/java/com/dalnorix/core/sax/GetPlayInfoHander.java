package com.dalnorix.core.sax;

import com.dalnorix.core.domain.PlayInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Play info reply: the url attribute of play; null when the reply has none.
 */
public class GetPlayInfoHander extends DefaultHandler {

	private PlayInfo playInfo;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		// Each play element replaces the last one, so the last wins. A play element without url
		// gives a PlayInfo whose playUrl is null.
		if (localName.equalsIgnoreCase("play")) {
			playInfo = new PlayInfo();
			playInfo.playUrl = attr.getValue("url");
		}
	}

	public PlayInfo getPlayInfo() {
		return playInfo;
	}
}
