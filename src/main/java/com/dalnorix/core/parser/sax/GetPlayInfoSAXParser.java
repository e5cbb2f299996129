/*
 * Parses a play-info reply from a stream into a PlayInfo: a SAX reader built here feeds
 * GetPlayInfoHander, which keeps the url of the play element, and the handler's result goes back
 * through the caller's type parameter.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.PlayInfo;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetPlayInfoHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetPlayInfoSAXParser 
* @Description: 播放信息解析类
*
 */
public class GetPlayInfoSAXParser<Result> implements IXmlParser<Result> {

	/**
	 * Returns the handler's play info, or null for a null stream or any exception during parsing.
	 */
	@Override
	public Result parser(InputStream in) {
		PlayInfo playInfo = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which the handler matches on;
			// without it localName can be empty.
			factory.setNamespaceAware(true);
			GetPlayInfoHander hander = new GetPlayInfoHander();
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
				return (Result) playInfo;
			}
			playInfo = hander.getPlayInfo();
		}
		// The cast to Result is unchecked, so a caller asking for another type fails only where it
		// uses the value.
		return (Result) playInfo;
	}

}
