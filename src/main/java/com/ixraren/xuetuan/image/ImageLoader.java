/*
 * Loads network images into ImageViews. display first checks a shared memory cache; on a miss it
 * downloads and decodes on a two-thread pool, caches the result and posts it to the main thread.
 * The URL stored as the view's tag ties each request to its view, so a reused view only gets the
 * bitmap for the URL it last asked for.
 */
package com.ixraren.xuetuan.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixraren.jixue.config.ApiPaths;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载解码，内存缓存，回到主线程显示。
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	/**
	 * The size counts entries because sizeOf is not overridden: at most 32 bitmaps are kept, least
	 * recently used dropped first.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(32);
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static ImageLoader getInstance() {
		return instance;
	}

	public void display(final String url, final ImageView imageView) {
		// Tagging comes before the empty check, so even an empty URL stops an earlier request
		// still in flight from drawing into this view.
		imageView.setTag(url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						// The check is skipped for a view re-tagged meanwhile, but the bitmap
						// stays cached for its next display call.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		// The path is made absolute by ApiPaths.fullUrl. Any failure, including a decode that
		// returns null, yields null, and then nothing is cached or shown.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ApiPaths.fullUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
