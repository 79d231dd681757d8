/*
 * Describes one chat party, a person or a xuetuan. Its raw "extra" JSON can be parsed by
 * getExtraObject into a TeacherContact or XuetuanContact for extra_object, and all three classes
 * are Serializable.
 */
package com.ixraren.jixue.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话对象：一个联系人或一个学团。
 */
public class Contact implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String channelId;
	public String name;
	public String photo;
	public String extra;
	/** extra 解析出的对象：TeacherContact 或 XuetuanContact */
	public Object extra_object;

	/** 老师的资料 */
	public static class TeacherContact implements Serializable {
		private static final long serialVersionUID = 1L;
		public int good_review;
		public String school;
		public String education;
		public String profession;
		public String best_subjects;
		public int weike_tutor;
	}

	/** 学团的资料 */
	public static class XuetuanContact implements Serializable {
		private static final long serialVersionUID = 1L;
		public String weike_channel_type;
	}

	/** 按类型解析 extra 的 JSON：3 是学团，其余是老师；没有 extra 时为 null */
	public static Object getExtraObject(int type, String extra) throws JSONException {
		// Both null and empty strings return null here, before any JSON parsing.
		if (TextUtils.isEmpty(extra)) {
			return null;
		}
		// Malformed JSON throws JSONException to the caller.
		JSONObject json = new JSONObject(extra);
		// Type 3 keeps only weike_channel_type. Any other type, including 0, is read as a teacher.
		if (type == 3) {
			XuetuanContact xuetuan = new XuetuanContact();
			xuetuan.weike_channel_type = json.optString("weike_channel_type");
			return xuetuan;
		}
		TeacherContact teacher = new TeacherContact();
		// The opt readers give 0 or "" for missing fields, so a partial object still yields a
		// teacher.
		teacher.good_review = json.optInt("good_review");
		teacher.school = json.optString("school");
		teacher.education = json.optString("education");
		teacher.profession = json.optString("profession");
		teacher.best_subjects = json.optString("best_subjects");
		teacher.weike_tutor = json.optInt("weike_tutor");
		return teacher;
	}
}
