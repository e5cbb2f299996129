/*
 * Parses a live playbill reply into a list of PlayBillStruct, one per day, by running
 * GetLiveBillHander over the stream with a namespace-aware SAX reader.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.PlayBillStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetLiveBillHander;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetLiveBillSAXParser 
* @Description: 直播节目单解析类
*
 */
public class GetLiveBillSAXParser<Result> implements IXmlParser<Result> {

	/**
	 * Returns the handler's playbill days, or null for a null stream or any exception during parsing.
	 */
	@Override
	public Result parser(InputStream in) {
		ArrayList<PlayBillStruct> playBillList = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A fresh handler per call keeps the days of one reply out of the next.
			GetLiveBillHander hander = new GetLiveBillHander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				// The handler doubles as error handler, so its callbacks decide whether bad XML
				// stops the parse.
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				// Days already collected are dropped, so a caller never gets a partial playbill.
				return (Result) playBillList;
			}
			playBillList = hander.getPlayBillList();
		}
		// This cast is unchecked. The caller must treat Result as ArrayList<PlayBillStruct>, or a
		// ClassCastException surfaces on its side.
		return (Result) playBillList;
	}

}
