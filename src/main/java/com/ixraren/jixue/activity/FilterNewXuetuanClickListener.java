package com.ixraren.jixue.activity;

/** 筛选：新开学团 */
class FilterNewXuetuanClickListener extends FinderFilterListener {

	FilterNewXuetuanClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "new");
	}
}
