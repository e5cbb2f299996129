package com.dalnorix.core.interfaces;

import java.io.InputStream;

/**
 * Turns a portal reply into its result; a null stream stands for a failed fetch.
 */
public interface IXmlParser<Result> {
	/**
	 * Must accept null, since ApiTask calls it after every fetch, failed or not.
	 */
	public Result parser(InputStream in);
}
