package com.ixraren.jixue.util;

import android.util.Pair;

import com.ixraren.jixue.entity.QuestionData;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局数据：科目编号对应的科目。
 */
public class AppData {

	public static class Subject {
		public String id;
		public String name;
	}

	public static final Map<String, Subject> subjectMap = new HashMap<String, Subject>();

	static {
		for (Pair<String, String> pair : QuestionData.getInstance().subjects) {
			Subject subject = new Subject();
			subject.name = pair.first;
			subject.id = pair.second;
			subjectMap.put(subject.id, subject);
		}
	}
}
