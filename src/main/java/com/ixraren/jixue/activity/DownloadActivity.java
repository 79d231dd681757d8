/*
 * Checks UpdateVersionService.isDownloading once in onCreate. While a download runs it shows the
 * download layout and stays; otherwise it calls startNextActivity at once, which by default just
 * goes back.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.service.UpdateVersionService;
import com.ixraren.xuetuan.R;

/**
 * 启动页的基类，也是下载通知打开的页面：下载新版本期间显示下载中，否则进入下一页。
 */
public class DownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UpdateVersionService.isDownloading) {
			setContentLayout(this, R.layout.activity_download);
		} else {
			startNextActivity();
		}
	}

	/** 进入下一页，默认关闭本页 */
	protected void startNextActivity() {
		// Subclasses override this to open their next screen; the download flag is only read in
		// onCreate.
		goBack();
	}
}
