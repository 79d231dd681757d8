package com.ixraren.jixue.activity;

/** 筛选：今晚有课 */
class FilterTonightClickListener extends FinderFilterListener {

	FilterTonightClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "tonight");
	}
}
