/*
 * Collects every label element of a sort-label reply, in document order, into a list of LabelSort
 * holding its id and name; startDocument replaces the list, and getLabelSortList reads it
 * afterwards.
 */
package com.dalnorix.core.sax;

import com.dalnorix.core.domain.LabelSort;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
* @ClassName: GetSortLabelHander 
* @Description: 排序标签列表解析方法
*
 */
public class GetSortLabelHander extends DefaultHandler {

	private ArrayList<LabelSort> labelSortList;

	@Override
	public void startDocument() throws SAXException {
		labelSortList = new ArrayList<LabelSort>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		if (localName.equalsIgnoreCase("label")) {
			LabelSort label = new LabelSort();
			label.id = attr.getValue("id");
			label.name = attr.getValue("name");
			labelSortList.add(label);
		}
	}

	/**
	 * Null until a document has started; an attribute absent from a label leaves that field null.
	 */
	public ArrayList<LabelSort> getLabelSortList() {
		return labelSortList;
	}
}
