/*
 * Downloads an update file in the background while showing a custom progress notification that
 * opens DownloadActivity when tapped. onStartCommand builds the notification first, because
 * downloadFile later updates the same progressView and notification fields. It then starts a
 * DownloadTask thread unless the static isDownloading flag is already set. downloadFile streams
 * the URL to a file and advances the notification in 5% steps. It reports success only when the
 * stream ended normally and the size matches.
 */
package com.ixraren.jixue.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixraren.jixue.activity.DownloadActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载的service
 * 
 */
@SuppressWarnings("deprecation")
public class UpdateVersionService extends Service {

	private static final int TIMEOUT_MILLIS = 10 * 1000;

	/**
	 * Static, so it is shared by every service instance; downloadFile sets it and startDownload
	 * checks it before starting a thread.
	 */
	public static boolean isDownloading = false;

	/** 后台通知栏显示的id */
	int notificationId = 0;

	NotificationManager notificationManager;

	Notification notification;

	RemoteViews progressView;

	Intent launchIntent;

	PendingIntent pendingIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showDownloadNotification();
		startDownload();
		// START_NOT_STICKY means that if the process is killed, the system does not restart the
		// service to resume the download.
		return START_NOT_STICKY;
	}

	public void startDownload() {
		if (!isDownloading) {
			final DownloadCallback callback = new DownloadCallback(this);
			Message message = new Message();
			new Thread(new DownloadTask(this, message, callback)).start();
		}
	}

	/**
	 * 显示自定义通知
	 */
	public void showDownloadNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		progressView = new RemoteViews(getPackageName(), R.layout.notification_item);
		progressView.setTextViewText(R.id.notificationTitle, "正在下载");
		progressView.setTextViewText(R.id.notificationPercent, "0%");
		progressView.setProgressBar(R.id.notificationProgress, 100, 0, false);

		launchIntent = new Intent(this, DownloadActivity.class);

		// SINGLE_TOP reuses DownloadActivity when it is already on top instead of stacking another
		// copy.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

		notification = new NotificationCompat.Builder(TupoApplication.instance)//
				.setTicker("开始下载")//
				.setContentIntent(pendingIntent)//
				.setContent(progressView)//
				.setLargeIcon(BitmapFactory.decodeResource(ResUtil.getResources(), R.drawable.ic_launcher))//
				.setSmallIcon(R.drawable.ic_launcher)//
				.setWhen(System.currentTimeMillis())//
				.setOngoing(true)//
				.getNotification();
		// setOngoing keeps the notification from being swiped away, and later notify calls with
		// the same id replace it in place.
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * synchronized on the service instance, so two calls on one instance run one after the other.
	 */
	public synchronized boolean downloadFile(String urlStr, String filename) throws Exception {
		isDownloading = true;

		int length = 0;
		URL url = new URL(urlStr);
		HttpURLConnection urlc = null;
		int progress = 0;
		int downloaded = 0;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean complete = false;
		try {
			urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(TIMEOUT_MILLIS);
			urlc.setReadTimeout(TIMEOUT_MILLIS);
			length = urlc.getContentLength();
			inputStream = urlc.getInputStream();
			outputStream = new FileOutputStream(filename, false); // 输出文件
			byte buff[] = new byte[1024];
			int readCount = 0;
			while ((readCount = inputStream.read(buff)) != -1) {
				outputStream.write(buff, 0, readCount);
				downloaded += readCount;
				// 进度每增加 5% 刷新一次通知
				if (progress == 0 || downloaded * 100L / length - 5 >= progress) {
					// The first chunk always moves progress to 5. After that, a step happens once
					// the real percent is at least 5 above it: with length 100000, 1024 bytes
					// gives 5, then at 10240 bytes 10 - 5 >= 5 gives 10. Progress rises by at most
					// 5 per chunk, and 100L keeps the product in long arithmetic. With length -1
					// the percent is negative, so only the first step appears.
					progress += 5;
					progressView.setTextViewText(R.id.notificationPercent, progress + "%");
					progressView.setProgressBar(R.id.notificationProgress, 100, progress, false);
					notificationManager.notify(notificationId, notification);
				}
			}
			complete = true;
		} catch (Exception ex) {
			// 下载中断时 complete 仍为 false，下载失败
		}
		// Cleanup runs whether or not reading failed; a close that throws propagates out of the
		// method.
		if (urlc != null) {
			urlc.disconnect();
		}
		if (inputStream != null) {
			inputStream.close();
		}
		if (outputStream != null) {
			outputStream.close();
		}
		// For example, a content length of 2048 with a 2048-byte file returns true, while a read
		// cut off at 1500 bytes returns false.
		File downloadFile = new File(filename);
		// 服务器没有给出长度（-1）时，读到流末尾即为完整
		return complete && (length == -1 || downloadFile.length() == length);
	}
}
