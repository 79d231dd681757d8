package com.ixraren.jixue.activity;

/** 筛选：本周有课 */
class FilterThisWeekClickListener extends FinderFilterListener {

	FilterThisWeekClickListener(XuetuanFinderActivity activity) {
		super(activity, null, "week");
	}
}
