/*
 * Gathers the speed-test server list: each server element becomes a SpeedStruct with its id and
 * url, appended in document order to a list that startDocument creates afresh.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.SpeedStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: SpeedHander 
* @Description: 测速服务器列表解析方法
*
 */
public class SpeedHander extends DefaultHandler {

	private ArrayList<SpeedStruct> arrSpeed;

	@Override
	public void startDocument() throws SAXException {
		arrSpeed = new ArrayList<SpeedStruct>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("server")) {
			SpeedStruct speed = new SpeedStruct();
			speed.id = attr.getValue("id");
			speed.url = attr.getValue("url");
			arrSpeed.add(speed);
		}
	}

	/**
	 * Null before the first parse.
	 */
	public ArrayList<SpeedStruct> getArrSpeed() {
		return arrSpeed;
	}
}
