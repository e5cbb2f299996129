/*
 * Parses a server time XML stream with SAX through an UpdataServerTimeHander and returns the time
 * string it extracts, cast unchecked to Result. A null stream or any exception during setup or
 * parsing gives null.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.UpdataServerTimeHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: UpdataServerTimeSAXParser 
* @Description: 服务器时间解析类
*
 */
public class UpdataServerTimeSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		// Stays null unless the parse finishes without an exception.
		String time = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			UpdataServerTimeHander hander = new UpdataServerTimeHander();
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
				// Any time value read before the failure is ignored.
				return (Result) time;
			}
			// The value is taken from the handler only after a complete parse.
			time = hander.getTime();
		}
		return (Result) time;
	}

}
