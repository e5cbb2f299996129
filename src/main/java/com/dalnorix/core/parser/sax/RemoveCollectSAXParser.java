/*
 * Returns 1 when a stream is given and -1 when it is null; this method never reads or closes the
 * stream.
 */
package com.dalnorix.core.parser.sax;

import com.dalnorix.core.interfaces.IXmlParser;

import java.io.InputStream;

/**
 * 
* @ClassName: RemoveCollectSAXParser 
* @Description: 删除收藏结果解析类，有返回流为 1，否则为 -1
*
 */
public class RemoveCollectSAXParser<Result> implements IXmlParser<Result> {

	@Override
	public Result parser(InputStream in) {
		Integer result = 0;
		if(in == null)
		{
			result = -1;
		}
		else
		{
			result = 1;
		}
		return (Result) result;
	}

}
