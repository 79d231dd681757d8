/*
 * Builds one page of filtered xuetuan results from a server detail object, turning each entry into
 * an XuetuanItem.
 */
package com.ixraren.jixue.bean;

import com.ixraren.jixue.model.XuetuanItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 学团筛选的一页：page 为下一次"更多"要请求的页号，subCategory 为服务器返回的子分类。
 */
public class PageData {
	public int page;
	public int subCategory;
	public ArrayList<XuetuanItem> list = new ArrayList<XuetuanItem>();

	/**
	 * A missing "page" or "xuetuans" throws JSONException; a missing "sub_category" gives 0.
	 */
	public static PageData parse(JSONObject detail) throws JSONException {
		PageData data = new PageData();
		data.page = detail.getInt("page");
		data.subCategory = detail.optInt("sub_category");
		JSONArray xuetuans = detail.getJSONArray("xuetuans");
		for (int i = 0; i < xuetuans.length(); i++) {
			data.list.add(XuetuanItem.fromJson(xuetuans.getJSONObject(i)));
		}
		return data;
	}
}
