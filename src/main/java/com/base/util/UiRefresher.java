/*
 * Static helpers that map a URL to a cache file named from its string hash and decode a file into
 * a Bitmap.
 */
package com.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixraren.jixue.util.CachePathUtil;

import java.io.File;

/**
 * 界面用到的本地文件：网络地址对应的缓存文件，及其图片。
 */
public class UiRefresher {

	/** 地址对应的本地缓存文件 */
	public static File getLocalFile(String url) {
		// The name depends only on url.hashCode(): for example, a hash of 255 gives "fileff".
		return new File(CachePathUtil.getCachePath("file" + Integer.toHexString(url.hashCode())));
	}

	/** 文件解码成的图片，文件不存在或不是图片时为 null */
	public static Bitmap getBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
