/*
 * RequestCallback for the clear-unread request, which only writes a debug message with the result
 * code or the error text and changes no state.
 */
package com.ixraren.jixue.receiver;

import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.RequestCallback;
import com.ixraren.jixue.util.Toaster;

/**
 * 清除会话未读的请求结果：只记日志。
 */
class ClearUnreadCallback implements RequestCallback {

	/**
	 * The receiver argument is accepted but not kept.
	 */
	ClearUnreadCallback(SystemBroadcastReceiver receiver) {
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		// Nothing is parsed, so onResponse can only see response.code.
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
		// Prints the numeric code, for example "clear_unread 0".
		Toaster.debug("clear_unread " + event.response.code);
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
		Toaster.debug("clear_unread " + msg);
	}
}
