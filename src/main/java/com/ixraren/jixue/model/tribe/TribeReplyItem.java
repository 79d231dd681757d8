/*
 * One tribe post, Serializable and built from JSON by parse. It serves both as an entry in the
 * user's post list and as the post a reply points to.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 部落里的一个帖子：我的帖子列表的一项，也是回复所在的帖子。
 */
public class TribeReplyItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String content;
	public String tribeName;
	public int replyCount;
	/** 发帖时间，秒 */
	public long time;

	public static TribeReplyItem parse(JSONObject json) {
		TribeReplyItem item = new TribeReplyItem();
		// All fields are optional, defaulting to "" or 0.
		item.id = json.optString("id");
		item.title = json.optString("title");
		item.content = json.optString("content");
		item.tribeName = json.optString("tribe_name");
		item.replyCount = json.optInt("reply_count");
		item.time = json.optLong("time");
		return item;
	}
}
