package com.dalnorix.core.domain;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ei.app.application.App;
import com.dalnorix.core.http.HttpWrapper;

/**
 * Fetches an image by URL and sends the decoded Bitmap, or null on failure, to the handler.
 */
public class ImageTask implements Runnable {

	private String url;
	private Handler handler;
	private int messageNumber;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMessageNumber(int messageNumber) {
		this.messageNumber = messageNumber;
	}

	@Override
	public void run() {
		byte[] data = HttpWrapper.getInstance(App.mContext).getBytes(url);
		Object bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		handler.sendMessage(Message.obtain(handler, messageNumber, bitmap));
	}
}
