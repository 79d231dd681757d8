/*
 * Maps grade ids to display names through two parallel arrays, where index 0 is the "not selected"
 * placeholder.
 */
package com.ixraren.jixue.data;

/**
 * 年级表。第 0 项表示尚未选择年级。
 */
public class GradeData {

	public static final int[] gradeIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	public static final String[] gradeNames = { "请选择年级", "一年级", "二年级", "三年级", "四年级",
			"五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三" };

	/** 未选择年级时的默认值 */
	public static final String DEFAULT_GRADE = gradeNames[0];

	private static final GradeData instance = new GradeData();

	public static GradeData getInstance() {
		return instance;
	}

	/**
	 * Unknown ids fall back to the placeholder name; for example, 99 gives gradeNames[0].
	 */
	public String getGradeName(int gradeId) {
		for (int i = 0; i < gradeIds.length; i++) {
			if (gradeIds[i] == gradeId) {
				return gradeNames[i];
			}
		}
		return gradeNames[0];
	}

	/**
	 * Unknown or null names fall back to id 0.
	 */
	public int getGradeId(String gradeName) {
		for (int i = 0; i < gradeNames.length; i++) {
			if (gradeNames[i].equals(gradeName)) {
				return gradeIds[i];
			}
		}
		return gradeIds[0];
	}
}
