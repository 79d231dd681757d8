/*
 * Digests the first signing certificate's bytes, then the salt's UTF-8 bytes, with MD5 and returns
 * the hex string; any failure, including an unknown package, returns an empty string.
 */
package com.ixraren.jixue.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名摘要。
 */
public class SignatureUtil {

	/** 安装包签名的 MD5 加上盐的摘要，没有签名时返回空串 */
	@SuppressWarnings("deprecation")
	public static String getSignature(Context context, String salt) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(signatures[0].toByteArray());
			md.update(salt.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// Each byte prints as two lowercase hex digits with a leading zero, e.g. 10 gives
				// 0a and -1 gives ff, so a successful result is 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
