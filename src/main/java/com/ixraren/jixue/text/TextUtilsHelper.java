package com.ixraren.jixue.text;

import android.text.Html;

/**
 * 服务器给的带格式文字。
 */
public class TextUtilsHelper {

	/** 按 html 显示，null 显示为空 */
	public static CharSequence format(String text) {
		return text == null ? "" : Html.fromHtml(text);
	}
}
