/*
 * WebChromeClient that mirrors page-load progress on the activity's progress bar.
 */
package com.ixraren.jixue.student.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度显示在进度条上，加载完隐藏。
 */
class ShareChromeClient extends WebChromeClient {

	private final InviteActivity activity;

	ShareChromeClient(InviteActivity activity) {
		this.activity = activity;
	}

	/**
	 * newProgress runs from 0 to 100.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// The bar is shown below 100 and hidden at 100; for example 40 stays visible.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
