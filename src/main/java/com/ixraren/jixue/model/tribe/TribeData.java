/*
 * Parses the tribe home response into recommended tribes, the user's tribes, a post feed and the
 * offset for the next page.
 */
package com.ixraren.jixue.model.tribe;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 部落首页：推荐部落、我的部落、动态列表与下一页的 offset_id。
 */
public class TribeData {
	public ArrayList<Clan> recommendClans = new ArrayList<Clan>();
	public ArrayList<Clan> myClans = new ArrayList<Clan>();
	public ArrayList<ClanItem> clanItems = new ArrayList<ClanItem>();
	public String offset;

	/** 解析整个返回体，内容在 "detail" 里 */
	public static TribeData parse(JSONObject root) throws Exception {
		JSONObject detail = root.getJSONObject("detail");
		TribeData data = new TribeData();
		// "recommend" and "mine" may be absent, which leaves their lists empty. A missing "detail"
		// or "list" throws instead.
		JSONArray recommend = detail.optJSONArray("recommend");
		for (int i = 0; recommend != null && i < recommend.length(); i++) {
			data.recommendClans.add(Clan.parse(recommend.getJSONObject(i)));
		}
		JSONArray mine = detail.optJSONArray("mine");
		for (int i = 0; mine != null && i < mine.length(); i++) {
			data.myClans.add(Clan.parse(mine.getJSONObject(i)));
		}
		JSONArray list = detail.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			data.clanItems.add(ClanItem.parse(list.getJSONObject(i)));
		}
		// An absent offset_id gives "".
		data.offset = detail.optString("offset_id");
		return data;
	}
}
