/*
 * Runs one portal request on whatever thread executes it. The setters must fill api and parser
 * before run(), while handler may stay null. A fetched reply is written to its cache file first,
 * then parsed. The parsed object goes back through the handler as a Message.
 */
package com.dalnorix.core.domain;

import android.os.Handler;
import android.os.Message;

import com.ei.app.application.App;
import com.dalnorix.core.epgapi.Api;
import com.dalnorix.core.http.HttpWrapper;
import com.dalnorix.core.interfaces.IXmlParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A portal request: fetches api.toString(), parses the reply and sends the result to the handler
 * as message number messageNumber. A failed fetch hands the parser a null stream, or the cached
 * reply when caching is on.
 */
public class ApiTask implements Runnable {

	private Api api;
	private IXmlParser parser;
	private Handler handler;
	private int messageNumber;
	private boolean cacheEnable;

	public Api getApi() {
		return api;
	}

	public void setApi(Api api) {
		this.api = api;
	}

	public void setParser(IXmlParser parser) {
		this.parser = parser;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMessageNumber(int messageNumber) {
		this.messageNumber = messageNumber;
	}

	public void setCacheEnable(boolean cacheEnable) {
		this.cacheEnable = cacheEnable;
	}

	@Override
	public void run() {
		// getBytes yields null on any failure or non-200 answer, and that null is what selects the
		// cache branch below.
		byte[] data = HttpWrapper.getInstance(App.mContext).getBytes(api.toString());
		String name = api.getCacheFileName();
		// Caching needs all three: the flag, a cache name from the request, and a temp path.
		// GetPlayInfoParams and UpdataServerTimeParams return no name, so they never cache.
		File cache = cacheEnable && name != null && App.TEMP_FILE_PATH != null
				? new File(App.TEMP_FILE_PATH, name) : null;
		InputStream in = null;
		try {
			if (data != null) {
				if (cache != null) {
					FileOutputStream out = new FileOutputStream(cache);
					out.write(data);
					out.close();
				}
				in = new ByteArrayInputStream(data);
			} else if (cache != null && cache.exists()) {
				in = new FileInputStream(cache);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The parser runs even when in is null, so every parser must accept a null stream.
		Object result = parser.parser(in);
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// With no handler the result is simply dropped.
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, messageNumber, result));
		}
	}
}
