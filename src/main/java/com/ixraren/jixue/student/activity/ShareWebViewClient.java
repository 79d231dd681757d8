package com.ixraren.jixue.student.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页内的链接仍在本页的 WebView 中打开。
 */
class ShareWebViewClient extends WebViewClient {

	private final InviteActivity activity;

	ShareWebViewClient(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
