/*
 * Serves as both a Runnable and the request's callback. run sends one notice if ObjectStore
 * already holds the category data, then always sends a request. The parsed detail object replaces
 * the stored value, and onResponse sends a second notice only when event.response.data is set.
 */
package com.ixraren.xuetuan;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.ObjectStore;
import com.ixraren.jixue.model.XuetuanCategory;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.RequestCallback;

import org.json.JSONObject;

/**
 * 载入学团分类：有缓存先用缓存，再向服务器取新的存入缓存 "xuetuan_category"，每次都通知首页。
 */
class CategoryLoader implements Runnable, RequestCallback {

	private final TabHostHomeActivity activity;
	private final boolean isReady;

	CategoryLoader(TabHostHomeActivity activity, boolean isReady) {
		this.activity = activity;
		this.isReady = isReady;
	}

	@Override
	public void run() {
		if (ObjectStore.getInstance().get("xuetuan_category") != null) {
			notifyLoaded();
		}
		new ApiRequest(0, ApiPaths.XUETUAN_CATEGORY, ApiRequest.METHOD_GET, this).send();
	}

	private void notifyLoaded() {
		// isReady travels in arg1 as 1 or 0, because a Message carries ints; HomeHandler turns it
		// back into a boolean.
		activity.handler.obtainMessage(HomeHandler.MSG_CATEGORY_LOADED, isReady ? 1 : 0, 0).sendToTarget();
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		try {
			// The body must be a JSON object containing a detail object; any failure returns null
			// and leaves the stored value as it was.
			XuetuanCategory data = XuetuanCategory.parse(new JSONObject(event.response.body).getJSONObject("detail"));
			ObjectStore.getInstance().put("xuetuan_category", data);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
		if (event.response.data != null) {
			notifyLoaded();
		}
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
	}
}
