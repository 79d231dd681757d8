/*
 * Runs one API call for a RequestCallback. send turns its arguments into strings, optionally
 * reports a cached reply, then performs the HTTP exchange on a shared thread pool. Each reply body
 * becomes an ApiEvent through toEvent, which also asks the callback's parseResponse for data.
 * Every callback except onRequestStart is posted to the main thread. A session cookie is kept in
 * preferences: each request sends the stored one, and each reply's Set-Cookie replaces it. The
 * setters return the request, so they can be chained before send.
 */
package com.ixraren.jixue.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求。method 1 为 GET，2 为 POST 表单，12 为上传文件（参数依次为字段名、文件名、路径）。
 * mode 2 时请求期间显示加载视图。useCache 时先回调缓存，成功的结果写入缓存。
 */
public class ApiRequest {

	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	public static final int METHOD_UPLOAD = 12;

	private static final int TIMEOUT_MILLIS = 10 * 1000;
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final int requestId;
	private final String url;
	private final int method;
	private final RequestCallback callback;
	private final boolean useCache;
	private boolean showLoading;
	private boolean forceRefresh;

	public ApiRequest(int requestId, String url, int method, RequestCallback callback) {
		this(requestId, url, method, callback, 0, false);
	}

	public ApiRequest(int requestId, String url, int method, RequestCallback callback, int mode) {
		this(requestId, url, method, callback, mode, false);
	}

	public ApiRequest(int requestId, String url, int method, RequestCallback callback, boolean useCache) {
		this(requestId, url, method, callback, 0, useCache);
	}

	public ApiRequest(int requestId, String url, int method, RequestCallback callback, int mode,
			boolean useCache) {
		this.requestId = requestId;
		this.url = url;
		this.method = method;
		this.callback = callback;
		// Only mode 2 turns on the loading view; other modes leave it off unless setShowLoading is
		// used.
		this.showLoading = mode == 2;
		this.useCache = useCache;
	}

	public ApiRequest setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		return this;
	}

	public ApiRequest setForceRefresh(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
		return this;
	}

	/** 参数依次为键、值 */
	public ApiRequest send(Object... params) {
		final String[] kv = new String[params.length];
		for (int i = 0; i < params.length; i++) {
			kv[i] = String.valueOf(params[i]);
		}
		if (showLoading) {
			// Runs on the calling thread, before any cache or network work.
			callback.onRequestStart(requestId);
		}
		// The key hashes the path and all arguments joined by "&", so the same path with the same
		// arguments in the same order shares one cache file. For ("p", 1), the hashed text is the
		// path, then "?", then "p&1".
		final String cacheKey = "api" + Integer.toHexString((url + "?" + TextUtils.join("&", kv)).hashCode());
		if (useCache && !forceRefresh) {
			// The cache file is read on the calling thread. Its callback is posted before the
			// network task starts, so onRequestCache reaches the main thread ahead of onResponse.
			String cached = CacheManager.getInstance().get(cacheKey);
			if (!TextUtils.isEmpty(cached)) {
				final ApiEvent event = toEvent(cached);
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onRequestCache(event, true);
					}
				});
			}
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					String body = request(kv);
					final ApiEvent event = toEvent(body);
					// Only bodies with code 0 are stored, so an error reply never replaces the
					// last good one.
					if (useCache && event.response.code == 0) {
						CacheManager.getInstance().put(cacheKey, body);
					}
					mainHandler.post(new Runnable() {
						public void run() {
							// Replies with a non-zero code still arrive here; only exceptions lead
							// to onRequestError.
							callback.onResponse(event);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						public void run() {
							// Any failure, including a non-200 status, reports code -1 and a fixed
							// message; the exception itself is not passed on.
							callback.onRequestError(requestId, -1, "网络连接失败");
						}
					});
				}
			}
		});
		return this;
	}

	private ApiEvent toEvent(String body) {
		ApiEvent event = new ApiEvent();
		event.requestId = requestId;
		event.response.body = body;
		try {
			JSONObject obj = new JSONObject(body);
			// A reply without a code, or one that is not JSON, keeps code -1.
			event.response.code = obj.optInt("code", -1);
			event.response.message = obj.optString("message");
			if (event.response.code != 0) {
				event.response.errorMessage = event.response.message;
			}
		} catch (Exception e) {
			event.response.errorMessage = "数据解析失败";
		}
		try {
			// parseResponse runs on whichever thread built the event: the caller's thread for
			// cached bodies and the pool's for network ones. Its exceptions only leave data null.
			event.response.data = callback.parseResponse(event);
		} catch (Exception e) {
			event.response.data = null;
		}
		return event;
	}

	private String request(String[] kv) throws Exception {
		String full = ApiPaths.fullUrl(url);
		String query = encode(kv);
		if (method == METHOD_GET && query.length() > 0) {
			// Appends with "&" when the URL already has a query.
			full += (full.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
		conn.setConnectTimeout(TIMEOUT_MILLIS);
		conn.setReadTimeout(TIMEOUT_MILLIS);
		String cookie = PrefsManager.getInstance().getString("Cookie", "");
		if (!TextUtils.isEmpty(cookie)) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if (method == METHOD_POST) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		} else if (method == METHOD_UPLOAD) {
			upload(conn, kv);
		}
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + status);
		}
		String setCookie = conn.getHeaderField("Set-Cookie");
		if (!TextUtils.isEmpty(setCookie)) {
			// Only the part before the first ";" is kept, so "sid=1; Path=/" is stored as "sid=1".
			PrefsManager.getInstance().putString("Cookie", setCookie.split(";")[0]);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

	private static String encode(String[] kv) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Arguments are read as key-value pairs, and an odd last argument is dropped. For example,
		// ("p", 2, "k", "a b") gives "p=2&k=a+b".
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return sb.toString();
	}

	private static void upload(HttpURLConnection conn, String[] kv) throws Exception {
		String boundary = "----xuetuan" + System.currentTimeMillis();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		// Arguments are read in threes: field name, file name, file path. An incomplete trailing
		// group is dropped, and each file is streamed in 4096-byte chunks.
		for (int i = 0; i + 2 < kv.length; i += 3) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[i]
					+ "\"; filename=\"" + kv[i + 1] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream in = new FileInputStream(new File(kv[i + 2]));
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}
}
