/*
 * Process-wide accessor that hands image lookups by name to the BitmapCache obtained once from the
 * first context passed in.
 */
package com.dalnorix.core.service;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalnorix.core.http.BitmapCache;

/**
 * The app's images by name, as BitmapCache keeps them.
 */
public class BitmapService {

	private static BitmapService instance;

	private final BitmapCache cache;

	private BitmapService(Context context) {
		cache = BitmapCache.getInstance(context);
	}

	/**
	 * Later calls ignore their context; the instance keeps the cache from the first.
	 */
	public static synchronized BitmapService getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapService(context);
		}
		return instance;
	}

	public Bitmap getBitmap(String name) {
		return cache.getBitmapFromCache(name);
	}
}
