/*
 * Main-thread Handler that finishes an update download. On SUCCESS it removes the progress
 * notification and opens the system package installer on the downloaded file. On any other what it
 * retitles the notification, and in both cases it then stops the service.
 */
package com.ixraren.jixue.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.xuetuan.R;

import java.io.File;

/**
 * 下载结束：成功则打开安装界面，失败则在通知里说明，然后停止服务。
 */
class DownloadCallback extends Handler {

	/**
	 * The what values are set by DownloadTask, and any what other than SUCCESS is handled as
	 * failure.
	 */
	static final int SUCCESS = 1;
	static final int FAILURE = 0;

	private final UpdateVersionService service;

	DownloadCallback(UpdateVersionService service) {
		// Bound to the main looper, so handleMessage runs on the UI thread even though
		// DownloadTask sends from a worker thread.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SUCCESS) {
			service.notificationManager.cancel(service.notificationId);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// msg.obj must hold the file path string that DownloadTask put there.
			install.setDataAndType(Uri.fromFile(new File((String) msg.obj)),
					"application/vnd.android.package-archive");
			// NEW_TASK is needed because the activity is started from a Service context.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(install);
		} else {
			service.progressView.setTextViewText(R.id.notificationTitle, "下载失败");
			// The same notification id is posted again, so the failure title replaces the progress
			// view in place instead of adding a second notification.
			service.notificationManager.notify(service.notificationId, service.notification);
		}
		// Stops the service after either outcome, so each download ends the service.
		service.stopSelf();
	}
}
