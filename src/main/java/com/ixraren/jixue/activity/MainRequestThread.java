/*
 * Thread that sends one GET with request id 0 to its URL, with itself as the callback. onResponse
 * branches on response.code: 0 parses the body and passes its "detail" object to onDetail, and any
 * other code goes to onFailure. The other callbacks do nothing, and parseResponse returns null.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.RequestCallback;

import org.json.JSONObject;

/**
 * 主界面启动时的后台请求：子类给出地址并处理结果的 detail。
 */
abstract class MainRequestThread extends Thread implements RequestCallback {

	protected final TupoActivity activity;
	private final String url;

	MainRequestThread(TupoActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		new ApiRequest(0, url, ApiRequest.METHOD_GET, this).send();
	}

	/** 请求成功时在主线程调用 */
	abstract void onDetail(JSONObject detail) throws Exception;

	/** 服务器返回错误时在主线程调用 */
	void onFailure(int code) {
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
		try {
			if (event.response.code == 0) {
				// A missing "detail" or a malformed body throws and is handled below like any
				// exception from onDetail.
				onDetail(new JSONObject(event.response.body).getJSONObject("detail"));
			} else {
				onFailure(event.response.code);
			}
		} catch (Exception e) {
			if (TupoApplication.testMode) {
				// Exceptions are printed only in test mode and dropped otherwise.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
	}
}
