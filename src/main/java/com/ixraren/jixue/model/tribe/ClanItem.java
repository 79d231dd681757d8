/*
 * One post in the tribe feed, built from JSON by the package-private parse that TribeData uses.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONObject;

/**
 * 部落动态：一条帖子。
 */
public class ClanItem {
	public String id;
	public String clanName;
	public String author;
	public String content;

	static ClanItem parse(JSONObject obj) {
		ClanItem item = new ClanItem();
		// Missing fields read as "" rather than throwing.
		item.id = obj.optString("id");
		item.clanName = obj.optString("clan_name");
		item.author = obj.optString("author");
		item.content = obj.optString("content");
		return item;
	}
}
