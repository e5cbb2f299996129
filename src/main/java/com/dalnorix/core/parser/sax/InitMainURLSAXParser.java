/*
 * Parses the main URL XML stream with SAX through an InitMainURL_Hander and returns an Integer
 * status rather than parsed data. The status is taken from the static AppInfo.URL_n3_a after
 * parsing, not from the handler object.
 */
package com.dalnorix.core.parser.sax;

import android.text.TextUtils;

import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.sax.InitMainURL_Hander;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
* @ClassName: InitMainURLSAXParser 
* @Description: 主URL解析类，成功返回 1，失败返回 -1
*
 */
public class InitMainURLSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		// A null stream skips parsing, so this method returns 0 in that case, not -1.
		Integer result = 0;
		if(in != null)
		{
			InputSource xmlInputSource = new InputSource(in);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			InitMainURL_Hander hander = new InitMainURL_Hander();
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
				// isEmpty treats null and zero length alike, and this method does not reset the
				// static field, so a value left by an earlier parse also gives 1.
				if (TextUtils.isEmpty(AppInfo.URL_n3_a)) {
					result = -1;
				}else {
					result = 1;
				}
			}
			catch(Exception e)
			{
				result = -1;
			}
		}
		return (Result) result;
	}

}
