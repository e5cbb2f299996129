/*
 * Parses an XML stream of sort labels with SAX, passing each event to a GetSortLabelHander and
 * returning the list that handler builds. A null stream or any failure during setup or parsing
 * gives null, and the result is cast to the caller's Result type without a runtime check.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.LabelSort;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetSortLabelHander;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetSortLabelSAXParser 
* @Description: 排序标签列表解析类
*
 */
public class GetSortLabelSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		// Stays null unless the parse completes, so every failure path returns null.
		ArrayList<LabelSort> labelList = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			GetSortLabelHander hander = new GetSortLabelHander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				// Returns null even if the handler had already collected some labels before the
				// error.
				return (Result) labelList;
			}
			labelList = hander.getLabelSortList();
		}
		return (Result) labelList;
	}

}
