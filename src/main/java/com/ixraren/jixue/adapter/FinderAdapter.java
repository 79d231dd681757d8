/*
 * Xuetuan finder list. setData takes a PageData and shows that page's list object directly.
 */
package com.ixraren.jixue.adapter;

import android.content.Context;

import com.ixraren.jixue.bean.PageData;
import com.ixraren.jixue.model.XuetuanItem;

import java.util.ArrayList;

/**
 * 找学团的列表。setData 交给它一页 PageData，它显示该页的学团列表（与页面共用，页面在其上追加或替换）。
 */
public class FinderAdapter extends XuetuanAdapter {

	public FinderAdapter(Context context, int pageType) {
		super(new ArrayList<XuetuanItem>());
	}

	public void setData(Object data) {
		if (data instanceof PageData) {
			// The page's own list object is used as-is, so later changes the page makes to it
			// appear on the next notify. Input that is not a PageData keeps the old list but still
			// notifies.
			items = ((PageData) data).list;
		}
		notifyDataSetChanged();
	}
}
