/*
 * Worker job that downloads the install package from TupoApplication.serviceConfig.downloadUrl to
 * PathUtil.rootDir plus "/update.apk", then posts the outcome and the path to DownloadCallback.
 */
package com.ixraren.jixue.service;

import android.os.Message;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.util.PathUtil;

/**
 * 下载服务器配置给出的新版本安装包，结果交给 DownloadCallback。
 */
class DownloadTask implements Runnable {

	/**
	 * The leading slash lets the name be joined straight onto rootDir, for example rootDir
	 * "/sdcard/app" gives "/sdcard/app/update.apk".
	 */
	static final String APK_NAME = "/update.apk";

	private final UpdateVersionService service;
	/**
	 * The Message is supplied from outside, and run fills in what and obj before sending it.
	 */
	private final Message message;
	private final DownloadCallback callback;

	DownloadTask(UpdateVersionService service, Message message, DownloadCallback callback) {
		this.service = service;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void run() {
		String path = PathUtil.rootDir + APK_NAME;
		boolean ok;
		try {
			ok = service.downloadFile(TupoApplication.serviceConfig.downloadUrl, path);
		} catch (Exception e) {
			ok = false;
		}
		// The flag is cleared before the message is sent, so a new download can be started as soon
		// as the result is handled.
		UpdateVersionService.isDownloading = false;
		message.what = ok ? DownloadCallback.SUCCESS : DownloadCallback.FAILURE;
		// The path is sent for failures too, though DownloadCallback reads it only on success.
		message.obj = path;
		callback.sendMessage(message);
	}
}
