/*
 * Binds the "tonight" filter code to the finder screen it is built with, with null for the other
 * screen.
 */
package com.ixraren.jixue.activity;

/** 筛选：今晚有课（两个找学团页面共用） */
class FilterTonightClickListener extends FinderFilterListener {

	FilterTonightClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "tonight");
	}

	FilterTonightClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "tonight");
	}
}
