package com.ixraren.jixue.activity;

/** 筛选：本周有课 */
class FilterWeekClickListener extends FinderFilterListener {

	FilterWeekClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "week");
	}
}
