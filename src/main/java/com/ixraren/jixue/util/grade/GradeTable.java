/*
 * Finds a subject entry by ssi with a linear scan of a fixed five-entry table; matching is exact
 * and case-sensitive, and a null ssi simply finds nothing.
 */
package com.ixraren.jixue.util.grade;

import com.ixraren.xuetuan.R;

/**
 * 推荐分组的 ssi 与科目的对照表。
 */
public class GradeTable {

	private static final GradeInfo[] table = {
			new GradeInfo("chinese", R.string.subject_chinese),
			new GradeInfo("math", R.string.subject_math),
			new GradeInfo("english", R.string.subject_english),
			new GradeInfo("physics", R.string.subject_physics),
			new GradeInfo("chemistry", R.string.subject_chemistry) };

	/** 没有对应的科目时返回 null */
	public static GradeInfo get(String ssi) {
		for (GradeInfo info : table) {
			if (info.ssi.equals(ssi)) {
				return info;
			}
		}
		return null;
	}
}
