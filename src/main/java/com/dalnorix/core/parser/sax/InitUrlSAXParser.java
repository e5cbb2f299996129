/*
 * Ignores the stream and always returns null; because IXmlParser is used as a raw type, the result
 * is a plain Object.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.interfaces.IXmlParser;

import java.io.InputStream;

/**
 * 
* @ClassName: InitUrlSAXParser 
* @Description: 初始化URL解析类（空实现，始终返回 null）
*
 */
public class InitUrlSAXParser implements IXmlParser {

	@Override
	public Object parser(InputStream in) {
		return null;
	}

}
