/*
 * Turns user JSON into model objects: the signed-in user's own profile (which is also stored
 * globally), one teacher contact, and a group timetable's course list. Only id is required; every
 * other field is read with opt* and falls back to "" or 0.
 */
package com.ixraren.jixue.net;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.bean.CourseItem;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 解析服务器返回的用户资料。
 */
public class TeacherParser {

	/** 解析自己的资料并存入 dataStore */
	public static User parseSelfInfo(String json) throws JSONException {
		// Only id uses getString, so a profile without id throws JSONException before dataStore is
		// touched.
		JSONObject obj = new JSONObject(json);
		User user = new User();
		user.id = obj.getString("id");
		user.mobile = obj.optString("mobile");
		user.photoUrl = obj.optString("photo");
		user.nickname = obj.optString("nickname");
		user.signature = obj.optString("signature");
		// optInt gives 0 when level or grade is absent or not numeric.
		user.level = obj.optInt("level");
		user.gradeId = obj.optInt("grade");
		// The profile is stored as a side effect, so any caller that parses its own info also
		// replaces the global current user.
		TupoApplication.dataStore.user = user;
		return user;
	}

	/** 解析一位老师 */
	public static Contact parse(JSONObject obj) throws JSONException {
		Contact contact = new Contact();
		contact.id = obj.getString("id");
		// userId is set to the same value as id, so code that reads either field gets the
		// teacher's id.
		contact.userId = contact.id;
		contact.name = obj.optString("nickname");
		contact.photo = obj.optString("photo");
		return contact;
	}

	/** 解析学团课表中的课程 */
	public static ArrayList<CourseItem> parseCourses(JSONObject detail) throws JSONException {
		ArrayList<CourseItem> courses = new ArrayList<CourseItem>();
		// courses must be present, or JSONException is thrown; an empty array gives an empty list.
		JSONArray array = detail.getJSONArray("courses");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			CourseItem course = new CourseItem();
			// Each course field falls back to "" when absent, so a course object is never dropped
			// for missing keys.
			course.courseId = obj.optString("course_id");
			course.name = obj.optString("course_name");
			course.date = obj.optString("course_date");
			course.time = obj.optString("course_time");
			course.weekday = obj.optString("weekday");
			courses.add(course);
		}
		return courses;
	}
}
