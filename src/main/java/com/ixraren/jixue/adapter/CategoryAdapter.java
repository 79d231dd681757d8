/*
 * A FinderAdapter whose Xuetuan names are drawn in the given color instead of the default one.
 */
package com.ixraren.jixue.adapter;

import android.content.Context;

/**
 * 一个顶级分类下的学团列表，学团名称用分类的主题色。
 */
public class CategoryAdapter extends FinderAdapter {

	public CategoryAdapter(Context context, int color) {
		super(context, 0);
		nameColor = color;
	}
}
