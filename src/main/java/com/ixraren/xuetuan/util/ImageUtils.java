/*
 * One helper that scales a bitmap with filtering and returns null for a null bitmap instead of
 * scaling it.
 */
package com.ixraren.xuetuan.util;

import android.graphics.Bitmap;

/**
 * 图片处理。
 */
public class ImageUtils {

	/** 缩放到给定大小；没有图片时为 null */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
