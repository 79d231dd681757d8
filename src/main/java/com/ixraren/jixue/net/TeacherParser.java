package com.ixraren.jixue.net;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的用户资料。
 */
public class TeacherParser {

	/** 解析自己的资料并存入 dataStore */
	public static User parseSelfInfo(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		User user = new User();
		user.id = obj.getString("id");
		user.mobile = obj.optString("mobile");
		user.photoUrl = obj.optString("photo");
		user.nickname = obj.optString("nickname");
		user.signature = obj.optString("signature");
		user.level = obj.optInt("level");
		user.gradeId = obj.optInt("grade");
		TupoApplication.dataStore.user = user;
		return user;
	}
}
