/*
 * Thread that sends a GET for the current user's profile, puts the detail JSON into dataStore
 * through TeacherParser.parseSelfInfo, and saves it in preferences under "selfInfo". All results
 * are handled inside parseResponse; the other callback methods do nothing.
 */
package com.ixraren.jixue.student.activity;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.RequestCallback;
import com.ixraren.jixue.net.TeacherParser;

import org.json.JSONObject;

/**
 * 后台重新取登录用户的资料，存回本地。
 */
class LoadInfoThread extends Thread implements RequestCallback {

	private final InviteActivity activity;

	LoadInfoThread(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Uses request id 0 and this object as its own callback.
		new ApiRequest(0, ApiPaths.USER_INFO, ApiRequest.METHOD_GET, this).send();
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		try {
			// Only a code of 0 updates the stored profile; other codes leave the old data in
			// place.
			if (event.response.code == 0) {
				// Only the detail object is re-serialized, so the stored "selfInfo" string has the
				// same shape that parseSelfInfo reads.
				String selfInfo = new JSONObject(event.response.body).getJSONObject("detail").toString();
				// The parse result is not used here; the call is made because it replaces the
				// global user.
				TeacherParser.parseSelfInfo(selfInfo);
				// The string is saved only after a successful parse, so a bad profile never
				// reaches preferences.
				PrefsManager.getInstance().putString("selfInfo", selfInfo);
			}
		} catch (Exception e) {
			// Parse failures are dropped without notice, and null is returned on every path.
			return null;
		}
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
	}
}
