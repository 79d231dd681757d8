/*
 * Background request for the user's own profile: the detail JSON is saved under "selfInfo" in
 * prefs, then parsed by TeacherParser.parseSelfInfo.
 */
package com.ixraren.jixue.activity;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.net.TeacherParser;

import org.json.JSONObject;

/**
 * 已有登录凭据时取最新的个人资料并保存。
 */
class FetchUserInfoThread extends MainRequestThread {

	FetchUserInfoThread(TupoActivity activity) {
		super(activity, ApiPaths.USER_INFO);
	}

	@Override
	void onDetail(JSONObject detail) throws Exception {
		// Saving comes before parsing, so a parse exception, which MainRequestThread catches,
		// still leaves the raw JSON stored.
		PrefsManager.getInstance().putString("selfInfo", detail.toString());
		TeacherParser.parseSelfInfo(detail.toString());
	}
}
