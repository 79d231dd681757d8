/*
 * Mutable holder of one menu row's fields, with no logic.
 */
package com.ixraren.xuetuan.bean;

/**
 * 一行菜单：图标地址、标题、背景样式、右侧文字与类型。
 */
public class MenuBean {
	public String url;
	public String title;
	public int style;
	public String rightText;
	public int type;
}
