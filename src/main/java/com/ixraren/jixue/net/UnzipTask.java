/*
 * Extracts a zip archive into a directory on a pool thread, then reports to a RequestCallback on
 * the main thread. Success becomes an ApiEvent with response code 0, and failure becomes
 * onRequestError with code -1. With overwrite off, files that already exist are kept.
 */
package com.ixraren.jixue.net;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 把 zip 文件解压到目录，结果以 requestId 交给回调。
 */
public class UnzipTask extends AsyncTask<Void, Void, Boolean> {

	private final int requestId;
	private final String zipPath;
	private final String destDir;
	private final RequestCallback callback;
	/**
	 * When false, an entry whose target file already exists is skipped and its data is not read.
	 */
	private final boolean overwrite;

	public UnzipTask(int requestId, String zipPath, String destDir, RequestCallback callback, boolean overwrite) {
		this.requestId = requestId;
		this.zipPath = zipPath;
		this.destDir = destDir;
		this.callback = callback;
		this.overwrite = overwrite;
	}

	/**
	 * Runs on THREAD_POOL_EXECUTOR, so several unzip tasks can run at the same time.
	 */
	public void execute() {
		executeOnExecutor(THREAD_POOL_EXECUTOR);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// A trailing separator is added so that a sibling such as "/data/app2" does not pass a
			// prefix check against "/data/app".
			String root = new File(destDir).getCanonicalPath() + File.separator;
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
			byte[] buffer = new byte[4096];
			// getNextEntry moves the stream to the next entry, so the inner read loop only ever
			// reads the current entry's bytes.
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File file = new File(destDir, entry.getName());
				// An entry whose resolved path falls outside destDir, for example a name starting
				// with "../", is skipped rather than written.
				if (!file.getCanonicalPath().startsWith(root)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else if (overwrite || !file.exists()) {
					// The parent folders are created first, because archives may list files
					// without separate directory entries.
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					// read returns -1 at the end of the current entry, not at the end of the
					// archive.
					for (int n; (n = zip.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					out.close();
				}
			}
			zip.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		// This runs on the main thread, so the callback methods may touch views.
		if (ok) {
			ApiEvent event = new ApiEvent();
			event.requestId = requestId;
			event.response.code = 0;
			callback.onResponse(event);
		} else {
			callback.onRequestError(requestId, -1, "解压失败");
		}
	}
}
