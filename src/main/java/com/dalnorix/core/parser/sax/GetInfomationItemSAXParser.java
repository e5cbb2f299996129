/*
 * Parses an information reply into a list of InfomationItem by running GetInfomationItemHander
 * over the stream with a namespace-aware SAX reader.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.InfomationItem;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetInfomationItemHander;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetInfomationItemSAXParser 
* @Description: 资讯条目列表解析类
*
 */
public class GetInfomationItemSAXParser<Result> implements IXmlParser<Result> {

	/**
	 * Returns the handler's topic items, or null for a null stream or any exception during parsing.
	 */
	@Override
	public Result parser(InputStream in) {
		ArrayList<InfomationItem> listInfomation = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// Created per call, so the list it builds belongs to this reply alone.
			GetInfomationItemHander hander = new GetInfomationItemHander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				// Sharing the handler as error handler lets its callbacks choose whether a
				// malformed reply throws.
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				// A thrown parse discards any entries already gathered, rather than returning a
				// partial list.
				return (Result) listInfomation;
			}
			listInfomation = hander.getListInfomation();
		}
		// This cast is unchecked. The caller must expect ArrayList<InfomationItem>, or the
		// ClassCastException appears where it reads the result.
		return (Result) listInfomation;
	}

}
