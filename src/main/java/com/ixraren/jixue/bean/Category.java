/*
 * Serializable record of one xuetuan category with its id, name and two color strings.
 */
package com.ixraren.jixue.bean;

import java.io.Serializable;

/**
 * 学团分类。
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	/** 标题栏颜色、主题色，如 "#2E9BE6" */
	public String titleColor;
	public String themeColor;
}
