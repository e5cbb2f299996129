/*
 * Parses an EPG address XML stream with SAX through an IniEPGURL_Hander and returns the EPGPacket
 * it produces, cast unchecked to Result. A null stream or any exception gives null, including a
 * reader that rejects one of the features set below.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.EPGPacket;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.IniEPGURL_Hander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: IniEPGUrlSAXParser 
* @Description: EPG地址解析类
*
 */
public class IniEPGUrlSAXParser<Result> implements IXmlParser<Result>{
	@Override
	public Result parser(InputStream in) {
		EPGPacket ePacket = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			IniEPGURL_Hander hander = new IniEPGURL_Hander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// setFeature throws if the reader does not recognise or support a feature, and the
				// catch below turns that into a null result.
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				return (Result) ePacket;
			}
			// Read only after parse returns normally.
			ePacket = hander.getMetaList();
		}
		return (Result) ePacket;
	}

}
