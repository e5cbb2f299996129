package com.ei.libs.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 
 *  说明：对图像经行变换工具类  
 */
public class EIBitmapTool {
	/**
	 * 对图像进行变换
	 * @param originBitmap
	 * @param degrees 旋转的角度
	 * @param flipVertical 垂直翻转
	 * @param flipHorizontal 水平翻转
	 * @return
	 */
	public static Bitmap rotate(Bitmap originBitmap, int degrees, boolean flipVertical, boolean flipHorizontal) {
		// The whole source bitmap is transformed, starting at its origin.
		final int x = 0, y = 0;
		final int width = originBitmap.getWidth();
		final int height = originBitmap.getHeight();
		
		Matrix mtx = new Matrix();
        
        // Rotation is about the bitmap centre; the flips below are applied after it.
        if(degrees != 0) {
        	 // Setup rotation. The rotation pivot point is the center of the
           // image
           mtx.setRotate(degrees, width / 2, height / 2);
        }
        
        if(flipVertical) {
        	// Mirroring about the x axis moves content to negative y, so the translate by height
        	// brings it back into the bitmap area.
        	mtx.postScale(1, -1);
        	mtx.postTranslate(0, height);
        }
        
        if(flipHorizontal) {
        	// Mirroring about the y axis moves content to negative x, so the translate by width
        	// brings it back.
        	mtx.postScale(-1, 1);
        	mtx.postTranslate(width, 0);
        }
       
        // arguments are: source, x, y, width, height, matrix,
        // filter
        return Bitmap.createBitmap(originBitmap, x, y, width, height, mtx, false);
    }
	
	/**
	 * 对图像进行缩放操作
 	 * @param originBitmap
	 * @param x
	 * @param y
	 * @return
	 */
	public static Bitmap resize(Bitmap originBitmap, float x, float y) {
		final int width = originBitmap.getWidth();
		final int height = originBitmap.getHeight();
		
		Matrix mtx = new Matrix();
		mtx.setScale(x, y);
			
		return Bitmap.createBitmap(originBitmap, 0, 0, width, height, mtx, false);
	}
	
	public static enum ReSizeMode {
		CENTER_INSIDE,
		CENTER_CROP,
		FIT_XY
	}
	
	/**
	 * 对图像缩放，
	 * @param originBitmap 原始图像
	 * @param targetWidth 目标图像宽度
	 * @param targethHeight 目标图像高度
	 * @param mode 缩放模式
	 * @return
	 */
	public static Bitmap resize(Bitmap originBitmap, int targetWidth, int targethHeight, ReSizeMode mode) {
		final int width = originBitmap.getWidth();
		final int height = originBitmap.getHeight();
		
		// Each scale is target over source, e.g. 200/400 = 0.5; a source with zero width or height
		// gives an infinite scale.
		float scaleWidth = ((float) targetWidth) / width;
	    float scaleHeight = ((float) targethHeight) / height;
	    
	    if(mode == ReSizeMode.CENTER_INSIDE) {
	    	// CENTER_INSIDE uses the smaller factor so the whole image fits inside the target box.
	    	scaleWidth = scaleHeight = Math.min(scaleWidth, scaleHeight);
	    } else if(mode == ReSizeMode.CENTER_CROP) {
	    	// CENTER_CROP uses the larger factor so the target box is filled; this method only
	    	// scales and does not crop.
	    	scaleWidth = scaleHeight = Math.max(scaleWidth, scaleHeight);
	    }
	    
		return resize(originBitmap, scaleWidth, scaleHeight);
	}
}
