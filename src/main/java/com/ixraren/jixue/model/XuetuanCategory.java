/*
 * Parses per-grade category lists from a detail object into a map keyed by grade id; the whole
 * result is Serializable.
 */
package com.ixraren.jixue.model;

import com.ixraren.jixue.bean.Category;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 各年级的学团分类，以年级 id 为键。
 */
public class XuetuanCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	public HashMap<Integer, ArrayList<Category>> gradeCategories = new HashMap<Integer, ArrayList<Category>>();

	/** 解析 {"grades":[{"grade":10,"categories":[{"id":3,"name":"高中","title_color":"#2E9BE6","theme_color":"#1F6FB2"}]}]} */
	public static XuetuanCategory parse(JSONObject detail) throws Exception {
		XuetuanCategory data = new XuetuanCategory();
		JSONArray grades = detail.getJSONArray("grades");
		for (int i = 0; i < grades.length(); i++) {
			JSONObject grade = grades.getJSONObject(i);
			JSONArray items = grade.getJSONArray("categories");
			ArrayList<Category> list = new ArrayList<Category>();
			for (int j = 0; j < items.length(); j++) {
				Category category = new Category();
				// id is required and throws when missing; name and colors default to "".
				category.id = items.getJSONObject(j).getInt("id");
				category.name = items.getJSONObject(j).optString("name");
				category.titleColor = items.getJSONObject(j).optString("title_color");
				category.themeColor = items.getJSONObject(j).optString("theme_color");
				list.add(category);
			}
			// A grade that appears twice keeps only its last category list. Tracing the sample
			// above, key 10 maps to a one-item list holding category 3 with both colors.
			data.gradeCategories.put(grade.getInt("grade"), list);
		}
		return data;
	}
}
