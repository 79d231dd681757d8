package com.ixraren.jixue.activity;

/** 筛选：新开学团 */
class FilterNewClickListener extends FinderFilterListener {

	FilterNewClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "new");
	}
}
