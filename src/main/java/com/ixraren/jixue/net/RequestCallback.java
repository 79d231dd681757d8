/*
 * Callback contract for an ApiRequest: parseResponse turns the raw event into data off the main
 * thread, and the other methods report start, result, cache and error.
 */
package com.ixraren.jixue.net;

/**
 * 请求的回调。parseResponse 在后台线程调用，其余在主线程。
 */
public interface RequestCallback {

	/**
	 * Whatever this returns is the parsed result of the request; returning null means there is
	 * nothing parsed to hand on.
	 */
	Object parseResponse(ApiEvent event);

	void onRequestStart(int requestId);

	void onResponse(ApiEvent event);

	void onRequestCache(ApiEvent event, boolean fromCache);

	void onRequestError(int requestId, int code, String msg);
}
