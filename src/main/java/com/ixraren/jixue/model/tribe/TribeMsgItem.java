/*
 * One reply to the user's post, built by parse with the replied-to post nested as a
 * TribeReplyItem.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONObject;

/**
 * 部落消息：别人对我的帖子的一条回复。
 */
public class TribeMsgItem {

	public String id;
	public String nickname;
	public String content;
	/** 回复时间，秒 */
	public long time;
	/** 被回复的帖子 */
	public TribeReplyItem tiezi;

	public static TribeMsgItem parse(JSONObject json) {
		TribeMsgItem item = new TribeMsgItem();
		// Missing text fields read as "" and a missing time as 0.
		item.id = json.optString("id");
		item.nickname = json.optString("nickname");
		item.content = json.optString("content");
		item.time = json.optLong("time");
		item.tiezi = TribeReplyItem.parse(json.optJSONObject("tiezi"));
		return item;
	}
}
