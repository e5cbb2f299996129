/*
 * Never reads the stream and always returns null, whatever Result type the caller asks for.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.interfaces.IXmlParser;

import java.io.InputStream;

/**
 * 
* @ClassName: NULLSAXParser 
* @Description:  空xml解析类
*
 */
public class NULLSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		return null;
	}

}
