/*
 * Parses a film-list reply into a FilmItemStruct by feeding the stream through GetFilmItemHander
 * with a namespace-aware SAX reader.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.domain.FilmItemStruct;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.GetFilmItemHander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: GetFilmItemSAXParser 
* @Description: 影片列表解析类
*
 */
public class GetFilmItemSAXParser<Result> implements IXmlParser<Result> {

	/**
	 * Returns the handler's film list with its page count, or null for a null stream or any exception during parsing.
	 */
	@Override
	public Result parser(InputStream in) {
		FilmItemStruct filmStruct = null;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// A new handler per call means no list or page count carries over from an earlier
			// reply.
			GetFilmItemHander hander = new GetFilmItemHander();
			try
			{
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlReader = parser.getXMLReader();
				// 禁止解析外部实体
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				xmlReader.setContentHandler(hander);
				// Errors reported by the reader go to the same handler, which decides whether they
				// end the parse.
				xmlReader.setErrorHandler(hander);
				xmlReader.parse(xmlInputSource);
			}
			catch(Exception e)
			{
				// Films read before the failure are discarded along with the handler.
				return (Result) filmStruct;
			}
			filmStruct = hander.getFilmStruct();
		}
		// This cast is unchecked. A caller expecting anything but FilmItemStruct gets the
		// ClassCastException at its own use site.
		return (Result) filmStruct;
	}

}
