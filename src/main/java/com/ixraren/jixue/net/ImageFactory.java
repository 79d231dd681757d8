/*
 * Pulls the entries of detail.list out of a response body and returns each one as a raw
 * JSONObject, without reading its fields.
 */
package com.ixraren.jixue.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间线的解析。
 */
public class ImageFactory {

	/** detail.list 中的每一条（time、content） */
	public static List<Object> parseTimeline(String body) throws JSONException {
		// getJSONObject and getJSONArray throw JSONException when detail or list is missing, so a
		// malformed body fails the whole call instead of giving a partial list.
		JSONArray list = new JSONObject(body).getJSONObject("detail").getJSONArray("list");
		List<Object> items = new ArrayList<Object>();
		// An empty list array gives an empty result list, never null.
		for (int i = 0; i < list.length(); i++) {
			items.add(list.getJSONObject(i));
		}
		return items;
	}
}
