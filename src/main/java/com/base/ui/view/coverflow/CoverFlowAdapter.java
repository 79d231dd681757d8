/*
 * Adapter base whose getView only delegates to getCoverFlowView, so subclasses supply the card
 * views plus the usual count, item and id methods.
 */
package com.base.ui.view.coverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 封面流（Gallery）的适配器：每张卡片由 getCoverFlowView 给出。
 */
public abstract class CoverFlowAdapter extends BaseAdapter {

	public abstract View getCoverFlowView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowView(position, convertView, parent);
	}
}
