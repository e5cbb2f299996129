/*
 * Collects one InfomationItem per item element, in document order, into a list that is recreated
 * at every startDocument and returned by getListInfomation.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.InfomationItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: GetInfomationItemHander 
* @Description: 资讯条目列表解析方法
*
 */
public class GetInfomationItemHander extends DefaultHandler {

	private ArrayList<InfomationItem> listInfomation;
	private InfomationItem iItem;
	
	@Override
	public void startDocument() throws SAXException {
		listInfomation = new ArrayList<InfomationItem>();
		super.startDocument();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if(localName.equalsIgnoreCase("item"))
		{
			// Each item is added to the list as soon as its start tag is read; nested content and
			// end tags are ignored.
			iItem = new InfomationItem();
			// 存储标题
			iItem.title = attr.getValue("title");
			// 存储媒资ID（影片ID）
			iItem.video_id = attr.getValue("video_id");
			// A missing video_type passes null to parseInt, which throws NumberFormatException, so
			// the type also becomes 0.
			try {
				// 存储媒资类型
				iItem.video_type = Integer.parseInt(attr.getValue("video_type"));
			} catch (NumberFormatException e) {
				// 解析失败，媒资类型定为 0
				iItem.video_type = 0;
			}
			listInfomation.add(iItem);
		}
	}
	public ArrayList<InfomationItem> getListInfomation() {
		return listInfomation;
	}
	
}
