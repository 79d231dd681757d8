/*
 * Loads question subjects and their tags from the question.json asset on the first getInstance
 * call, then keeps the parsed result for later calls. parse reads the "subjects" array, adds each
 * subject as a name-id pair, and stores that subject's tags under its name.
 */
package com.ixraren.jixue.entity;

import android.util.Pair;

import com.ixraren.jixue.activity.TupoApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问用的科目和各科目的标签，来自 assets/question.json。
 */
public class QuestionData {

	private static QuestionData instance;

	/** 科目：first 为名称，second 为编号 */
	public List<Pair<String, String>> subjects = new ArrayList<Pair<String, String>>();

	/** 科目名称对应的标签：first 为名称，second 为编号 */
	public Map<String, List<Pair<String, String>>> subjectTags = new HashMap<String, List<Pair<String, String>>>();

	public static synchronized QuestionData getInstance() {
		if (instance == null) {
			try {
				InputStream in = TupoApplication.instance.getAssets().open("question.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				instance = parse(new JSONObject(out.toString("UTF-8")));
			} catch (Exception e) {
				// instance stays null on failure, so the next call tries the asset again.
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	static QuestionData parse(JSONObject json) throws Exception {
		QuestionData data = new QuestionData();
		JSONArray subjects = json.getJSONArray("subjects");
		for (int i = 0; i < subjects.length(); i++) {
			JSONObject subject = subjects.getJSONObject(i);
			String name = subject.getString("name");
			data.subjects.add(new Pair<String, String>(name, subject.getString("id")));
			List<Pair<String, String>> tags = new ArrayList<Pair<String, String>>();
			JSONArray tagArray = subject.getJSONArray("tags");
			for (int j = 0; j < tagArray.length(); j++) {
				tags.add(new Pair<String, String>(tagArray.getJSONObject(j).getString("name"),
						tagArray.getJSONObject(j).getString("id")));
			}
			// A repeated subject name keeps both entries in subjects but only the last tag list
			// here. For example, two subjects with the same name and tags A and B leave only B's
			// tags under that name.
			data.subjectTags.put(name, tags);
		}
		return data;
	}
}
