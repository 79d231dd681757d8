/*
 * URL-encodes text as UTF-8 and builds the QR image address from text that is already encoded, so
 * callers must encode first.
 */
package com.ixraren.jixue.util;

import com.ixraren.jixue.config.ApiPaths;

import java.net.URLEncoder;

/**
 * 地址的编码与拼接。
 */
public class UrlUtil {

	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** 由编码后的文字生成的二维码图片地址 */
	public static String buildImageUrl(String encodedText) {
		return ApiPaths.fullUrl("/image/qrcode?text=" + encodedText);
	}
}
