/*
 * Parses a programme schedule search result XML stream with SAX through a SearchTvBillItemHander
 * and returns its SearchLiveStruct, cast unchecked to Result. A null stream or any exception
 * during setup or parsing gives null.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.SearchLiveStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.SearchTvBillItemHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: SearchTvBillItemSAXParser 
* @Description: 节目单搜索结果解析类
*
 */
public class SearchTvBillItemSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		// Stays null unless parse returns normally.
		SearchLiveStruct sLiveStruct = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SearchTvBillItemHander hander = new SearchTvBillItemHander();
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
				// Whatever the handler filled before the exception is discarded.
				return (Result) sLiveStruct;
			}
			// The handler is read only after a complete parse, and the unchecked cast fails only
			// where the caller uses the result as a type other than SearchLiveStruct.
			sLiveStruct = hander.getSearchLiveStruct();
		}
		return (Result) sLiveStruct;
	}

}
