/*
 * Parses a speed test result XML stream with SAX through a SpeedHander and returns the list of
 * SpeedStruct it builds, cast unchecked to Result. A null stream or any exception during setup or
 * parsing gives null.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.SpeedStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.SpeedHander;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: SpeedSAXParser 
* @Description: 测速结果解析类
*
 */
public class SpeedSAXParser<Result> implements IXmlParser<Result> {
	@Override
	public Result parser(InputStream in) {
		// Stays null on the null-stream path and on every exception path.
		ArrayList<SpeedStruct> arrSpeed = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SpeedHander hander = new SpeedHander();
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
				// The handler may hold partial results here, but they are not returned.
				return (Result) arrSpeed;
			}
			// Taken from the handler only after a complete parse.
			arrSpeed = hander.getArrSpeed();
		}
		return (Result) arrSpeed;
	}
}
