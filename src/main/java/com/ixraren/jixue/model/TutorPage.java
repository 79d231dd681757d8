/*
 * Builds one page of teachers from a server detail object, each parsed by TeacherParser into a
 * Contact.
 */
package com.ixraren.jixue.model;

import com.ixraren.jixue.net.TeacherParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 老师列表的一页：next 为下一次要请求的页号。
 */
public class TutorPage {
	public int next;
	public ArrayList<Contact> items = new ArrayList<Contact>();

	public static TutorPage parse(JSONObject detail) throws JSONException {
		TutorPage page = new TutorPage();
		// A missing "page" or "users" throws JSONException.
		page.next = detail.getInt("page");
		JSONArray users = detail.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			page.items.add(TeacherParser.parse(users.getJSONObject(i)));
		}
		return page;
	}
}
