/*
 * Loads images from assets/ by name on first use and keeps each decoded Bitmap in a map held by
 * one shared instance.
 */
package com.dalnorix.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The app's images in assets/, each decoded once and kept.
 */
public class BitmapCache {

	private static BitmapCache instance;

	private final Context mContext;

	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	private BitmapCache(Context context) {
		// Keeps the application context, so the singleton does not hold whichever Activity asked
		// first; contexts passed on later calls are ignored.
		mContext = context.getApplicationContext();
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache(context);
		}
		return instance;
	}

	/**
	 * The named image, or null when assets/ has none.
	 */
	public synchronized Bitmap getBitmapFromCache(String name) {
		Bitmap bitmap = cache.get(name);
		if (bitmap == null) {
			try {
				InputStream in = mContext.getAssets().open(name);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				// Nothing is cached on failure, so a missing asset is looked up again on every
				// call.
				return null;
			}
			cache.put(name, bitmap);
		}
		return bitmap;
	}
}
