package com.dalnorix.core.http;

import android.content.Context;

import com.dalnorix.core.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * HTTP access of the app, through java.net.HttpURLConnection (which honours the JVM's proxy
 * setting).
 */
public class HttpWrapper {

	/**
	 * Ten seconds for connecting and again for each read, not for the whole request.
	 */
	private static final int TIMEOUT = 10 * 1000;

	private static HttpWrapper instance;

	private HttpWrapper() {
	}

	public static synchronized HttpWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new HttpWrapper();
		}
		return instance;
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	/**
	 * Sends a GET and returns the response code.
	 */
	public int getHttpStatus(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			// Any answer code is returned, errors included; only I/O failures throw.
			return conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The body of a GET, or null when the request fails or the answer is not 200.
	 */
	public byte[] getBytes(String url) {
		try {
			HttpURLConnection conn = open(url);
			try {
				// Any other code, 204 or 206 included, yields null just like a failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toByteArray();
			} finally {
				// Runs on every path, including the early null return.
				conn.disconnect();
			}
		} catch (IOException e) {
			// Every I/O failure is logged and becomes null; no exception leaves this method.
			Logger.e("HttpWrapper: " + url + " -> " + e);
			return null;
		}
	}

	/**
	 * POSTs the multipart entity and returns the response code, or -1 when the request fails.
	 */
	public int postHeartbeatPack(String url, MultipartEntity entity) {
		try {
			HttpURLConnection conn = open(url);
			try {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// The content type carries the multipart boundary, which must match what writeTo
				// emits.
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
				// Any answer code is returned as is; -1 also stands for an I/O failure.
				return conn.getResponseCode();
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Logger.e("HttpWrapper: " + url + " -> " + e);
			return -1;
		}
	}
}
