/*
 * One xuetuan entry in a list, filled from JSON by fromJson.
 */
package com.ixraren.jixue.model;

import org.json.JSONObject;

/**
 * 列表中的一个学团。
 */
public class XuetuanItem {
	public String channelId;
	public String name;
	public String teacherName;
	public int memberCount;

	public static XuetuanItem fromJson(JSONObject json) {
		XuetuanItem item = new XuetuanItem();
		// Every field is optional: missing text becomes "" and a missing count becomes 0, so this
		// never throws on absent keys.
		item.channelId = json.optString("channel_id");
		item.name = json.optString("name");
		item.teacherName = json.optString("teacher_name");
		item.memberCount = json.optInt("member_count");
		return item;
	}
}
