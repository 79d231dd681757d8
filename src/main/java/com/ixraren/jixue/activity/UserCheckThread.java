/*
 * Runs the user-check request through MainRequestThread. Success does nothing. Failure clears the
 * stored user, empties the saved "selfInfo" and "Cookie", then broadcasts "state.changed" so
 * listeners such as the tribe home update.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;

import org.json.JSONObject;

/**
 * 检查保存的登录是否仍然有效；失效时退出登录并发出 "state.changed"。
 */
class UserCheckThread extends MainRequestThread {

	UserCheckThread(TupoActivity activity) {
		super(activity, ApiPaths.USER_CHECK);
	}

	@Override
	void onDetail(JSONObject detail) {
	}

	@Override
	void onFailure(int code) {
		TupoApplication.dataStore.clear();
		PrefsManager.getInstance().putString("selfInfo", "");
		PrefsManager.getInstance().putString("Cookie", "");
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("state.changed"));
	}
}
