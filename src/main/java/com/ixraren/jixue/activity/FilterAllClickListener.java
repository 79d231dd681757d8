package com.ixraren.jixue.activity;

/** 筛选：今晚有课 */
class FilterAllClickListener extends FinderFilterListener {

	FilterAllClickListener(XuetuanFinderSecondActivity activity) {
		super(null, activity, "tonight");
	}
}
