/*
 * Builds a list of daily play bills. Each day element opens a PlayBillStruct, each item element
 * adds a PlayBillItem to the current day, and the day is appended to playBillList when its element
 * closes.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.PlayBillItem;
import com.dalnorix.core.domain.PlayBillStruct;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: GetLiveBillHander 
* @Description: 直播节目单解析方法
*
 */
public class GetLiveBillHander extends DefaultHandler {

	private ArrayList<PlayBillStruct> playBillList;
	private PlayBillStruct pBillInfo;
	private PlayBillItem pBill;
	
	@Override
	public void startDocument() throws SAXException {
		// The same list object is reused across parses, so a list returned by an earlier
		// getPlayBillList call is emptied when this handler parses again.
		if(playBillList == null)
		{
			playBillList = new ArrayList<PlayBillStruct>();
		}else {
			playBillList.clear();
		}
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if(localName.equalsIgnoreCase("day"))
		{
			pBillInfo = new PlayBillStruct();
			pBillInfo.day = attr.getValue("day");
			pBillInfo.arrPlayBill = new ArrayList<PlayBillItem>();
		}
		else if(localName.equalsIgnoreCase("item"))
		{
			pBill = new PlayBillItem();
			// 存储节目节目单描述
			pBill.desc = attr.getValue("text");
			try {
				// 存储节目单时间长度
				pBill.timeLen = Integer.valueOf(attr.getValue("time_len"));
			} catch (NumberFormatException e) {
				// 解析失败，时间长度定为 0
				pBill.timeLen = 0;
			}
			// 存储播放开始时间
			pBill.begin = attr.getValue("begin");
			// If the current day's arrPlayBill is null the add throws, and the catch gives the day
			// a new list holding this item.
			try {
				pBillInfo.arrPlayBill.add(pBill);
			} catch (NullPointerException e) {
				pBillInfo.arrPlayBill = new ArrayList<PlayBillItem>();
				pBillInfo.arrPlayBill.add(pBill);
			}
		}
		super.startElement(uri, localName, qName, attr);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.equalsIgnoreCase("day"))
		{
			// Days join the list only when their element closes, in document order.
			playBillList.add(pBillInfo);
		}
		super.endElement(uri, localName, qName);
	}
	
	public ArrayList<PlayBillStruct> getPlayBillList() {
		return playBillList;
	}
	
}
