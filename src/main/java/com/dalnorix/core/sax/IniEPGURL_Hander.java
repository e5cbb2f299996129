/*
 * Parses an XML configuration with SAX, storing endpoint URLs into the shared static array
 * AppInfo.URL_n3_a_i and building an EPGPacket of service, media-asset and topic entries. Each
 * list element creates a fresh list in the packet, and each following child element appends to it,
 * so a list element must come before its children. Call getMetaList after parsing to collect the
 * result.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.domain.EPGPacket;
import com.dalnorix.core.domain.PMediaAssets;
import com.dalnorix.core.domain.PService;
import com.dalnorix.core.domain.PTopic;
import com.dalnorix.core.utils.Logger;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 初始化 可用的节目单 URLKEY接口
 */
public class IniEPGURL_Hander extends DefaultHandler {
	/**
	 * Built anew in startDocument, so each parse gives a separate packet; it stays null until a
	 * document is parsed.
	 */
	private EPGPacket epgPacket;

	@Override
	public void startDocument() throws SAXException {
		epgPacket = new EPGPacket();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		// localName is matched case-insensitively; the parser is namespace-aware, so it is filled.
		if (localName.equalsIgnoreCase("n3_a_a")) {
			// Elements n3_a_a through n3_a_e fill slots 0 to 4 of the shared array, overwriting
			// values from any earlier parse.
			AppInfo.URL_n3_a_i[0] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_a = " + AppInfo.URL_n3_a_i[0]);
		} else if (localName.equalsIgnoreCase("n3_a_b")) {
			AppInfo.URL_n3_a_i[1] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_b = " + AppInfo.URL_n3_a_i[1]);
		} else if (localName.equalsIgnoreCase("n3_a_c")) {
			AppInfo.URL_n3_a_i[2] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_c = " + AppInfo.URL_n3_a_i[2]);
		} else if (localName.equalsIgnoreCase("n3_a_d")) {
			AppInfo.URL_n3_a_i[3] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_d = " + AppInfo.URL_n3_a_i[3]);
		} else if (localName.equalsIgnoreCase("n3_a_e")) {
			AppInfo.URL_n3_a_i[4] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_e = " + AppInfo.URL_n3_a_i[4]);
		} else if (localName.equalsIgnoreCase("n3_a_g")) {
			// The n3_a_g element fills slot 5.
			AppInfo.URL_n3_a_i[5] = attr.getValue("url");
			Logger.d("mika: ---> 初始化 url_n3_a_g = " + AppInfo.URL_n3_a_i[5]);
		} else if (localName.equalsIgnoreCase("service_list")) {
			// A second service_list element replaces the list and drops services read before it;
			// the same holds for the other two list elements.
			epgPacket.listServicePacket = new ArrayList<PService>();
		} else if (localName.equalsIgnoreCase("service")) {
			PService pService = new PService();
			pService.packet_id = attr.getValue("id");
			pService.packet_name = attr.getValue("name");
			pService.ex_url = attr.getValue("ex_url");
			Logger.d("mika: ---> 初始化 一个信息包  = " + pService.toString());
			// The list exists only if a service_list element was seen earlier in the document.
			epgPacket.listServicePacket.add(pService);
		} else if (localName.equalsIgnoreCase("media_assets_list")) {
			epgPacket.listMediaAssetsPacket = new ArrayList<PMediaAssets>();
		} else if (localName.equalsIgnoreCase("media_assets")) {
			PMediaAssets pMediaAssets = new PMediaAssets();
			pMediaAssets.packet_id = attr.getValue("id");
			pMediaAssets.packet_name = attr.getValue("name");
			Logger.d("mika: ---> 初始化 一个信息包  = " + pMediaAssets.toString());
			epgPacket.listMediaAssetsPacket.add(pMediaAssets);
		} else if (localName.equalsIgnoreCase("topic_list")) {
			epgPacket.listTopicPacket = new ArrayList<PTopic>();
		} else if (localName.equalsIgnoreCase("topic")) {
			PTopic pTopic = new PTopic();
			pTopic.packet_id = attr.getValue("id");
			pTopic.packet_name = attr.getValue("name");
			Logger.d("mika: ---> 初始化 一个信息包  = " + pTopic.toString());
			epgPacket.listTopicPacket.add(pTopic);
		}

	}

	/**
	 * Returns the packet from the most recent parse.
	 */
	public EPGPacket getMetaList() {
		return epgPacket;
	}

}
