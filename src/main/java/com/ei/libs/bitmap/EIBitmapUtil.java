package com.ei.libs.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class EIBitmapUtil {

	/**
	 * The part x, y, width, height of the source, transformed by the matrix.
	 */
	public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
		return Bitmap.createBitmap(source, x, y, width, height, m, filter);
	}
}
