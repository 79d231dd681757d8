/*
 * Copies the Cookie string stored in preferences into CookieManager for the full URL built from a
 * path, so a WebView page opened afterwards sends it; with no stored cookie nothing changes.
 */
package com.ixraren.jixue.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;

/**
 * 网页：打开前把登录 Cookie 交给 WebView。
 */
public class WebUtil {

	public static void prepare(Context context, String url) {
		String cookie = PrefsManager.getInstance().getString("Cookie", "");
		if (!TextUtils.isEmpty(cookie)) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(ApiPaths.fullUrl(url), cookie);
		}
	}
}
