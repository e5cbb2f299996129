/*
 * Parses a film-details reply into a VideoInfoStruct by streaming it through GetFilmInfoHander
 * with a namespace-aware SAX reader.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.VideoInfoStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetFilmInfoHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetFilmInfoSAXParser 
* @Description: 影片详情解析类
*
 */
public class GetFilmInfoSAXParser<Result> implements IXmlParser<Result> {

	/**
	 * Returns the handler's film details with episodes and media, or null for a null stream or any exception during parsing.
	 */
	@Override
	public Result parser(InputStream in) {
		VideoInfoStruct videoInfo = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A fresh handler per call keeps the state of one reply out of the next.
			GetFilmInfoHander hander = new GetFilmInfoHander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				// The handler is also the error handler, so its callbacks decide whether malformed
				// XML aborts the parse.
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				// Whatever the handler had collected so far is dropped; the caller sees only null.
				return (Result) videoInfo;
			}
			videoInfo = hander.getVideoInfo();
		}
		// This cast is unchecked. Result must be VideoInfoStruct where the caller uses it, or the
		// ClassCastException surfaces there.
		return (Result) videoInfo;
	}

}
