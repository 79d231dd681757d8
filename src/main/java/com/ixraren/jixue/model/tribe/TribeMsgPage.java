/*
 * Parses one page of tribe messages, filling items with TribeMsgItem for the inbox or
 * TribeReplyItem otherwise.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 部落消息的一页：回复我的（TribeMsgItem，下一页从时间 time 之前取）或我的帖子（TribeReplyItem，
 * 下一页从 offsetId 之前取）。time 或 offsetId 为空或 0 时没有下一页。
 */
public class TribeMsgPage {

	/**
	 * This is a raw list whose element type depends on the isInbox flag given to parse, so readers
	 * must cast to match.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList items = new ArrayList();
	public String time;
	public String offsetId;

	@SuppressWarnings("unchecked")
	public static Object parse(JSONObject detail, boolean isInbox) throws JSONException {
		TribeMsgPage page = new TribeMsgPage();
		JSONArray array = detail.getJSONArray("items");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			page.items.add(isInbox ? TribeMsgItem.parse(json) : TribeReplyItem.parse(json));
		}
		// Both paging values are read on every page, whichever box was requested, and absent ones
		// become "".
		page.time = detail.optString("t");
		page.offsetId = detail.optString("offset_id");
		return page;
	}
}
