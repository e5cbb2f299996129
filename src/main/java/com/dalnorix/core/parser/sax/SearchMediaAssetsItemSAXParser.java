/*
 * Parses a media search result XML stream with SAX through a SearchMediaAssetsItemHander and
 * returns its SearchStruct, cast unchecked to Result. A null stream or any exception during setup
 * or parsing gives null.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.SearchStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.SearchMediaAssetsItemHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: SearchMediaAssetsItemSAXParser 
* @Description: 媒资搜索结果解析类
*
 */
public class SearchMediaAssetsItemSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		// Stays null on every path except a parse that completes.
		SearchStruct searchInfo = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SearchMediaAssetsItemHander hander = new SearchMediaAssetsItemHander();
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
				// Any partial data the handler built before the error is dropped.
				return (Result) searchInfo;
			}
			// The cast is unchecked, so a type mismatch only shows up as a ClassCastException
			// where the caller uses the result as a different type.
			searchInfo = hander.getSearchInfo();
		}
		return (Result) searchInfo;
	}

}
