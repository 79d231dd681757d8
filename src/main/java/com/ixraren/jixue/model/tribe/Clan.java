/*
 * One tribe, built from JSON by the package-private parse that TribeData uses.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONObject;

/**
 * 部落。
 */
public class Clan {
	public String id;
	public String name;
	public String avatar;
	public int memberCount;

	static Clan parse(JSONObject obj) {
		Clan clan = new Clan();
		clan.id = obj.optString("id");
		clan.name = obj.optString("name");
		clan.avatar = obj.optString("avatar");
		// Missing fields read as "" or 0 instead of throwing.
		clan.memberCount = obj.optInt("member_count");
		return clan;
	}
}
