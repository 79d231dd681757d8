/*
 * Immutable pair of an ssi key and a string resource id, the entry type that GradeTable searches.
 */
package com.ixraren.jixue.util.grade;

/**
 * 推荐分组（ssi）对应的科目：nameRes 为科目名称的字符串资源。
 */
public class GradeInfo {
	public final String ssi;
	public final int nameRes;

	public GradeInfo(String ssi, int nameRes) {
		this.ssi = ssi;
		this.nameRes = nameRes;
	}
}
