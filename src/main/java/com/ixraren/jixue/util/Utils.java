/*
 * Trims a subject name for titles and turns null into an empty string.
 */
package com.ixraren.jixue.util;

/**
 * 文字格式。
 */
public class Utils {

	/** 科目名称用于标题：去掉首尾空白 */
	public static String formatSubjectName(String name) {
		return name == null ? "" : name.trim();
	}
}
