/*
 * Comparator that puts consume records with a larger timestamp first.
 */
package com.ixraren.jixue.student.activity;

import com.ixraren.jixue.net.model.ConsumeLog;

import java.util.Comparator;

/**
 * 消费记录按时间排序，新的在前。
 */
class ConsumeLogSorter implements Comparator<ConsumeLog> {

	/**
	 * The activity argument is not kept.
	 */
	ConsumeLogSorter(HuiyuanActivity activity) {
	}

	@Override
	public int compare(ConsumeLog a, ConsumeLog b) {
		// Equal timestamps return 0. Example: a=50, b=90 gives 1, so b sorts before a.
		return a.timestamp == b.timestamp ? 0 : (a.timestamp > b.timestamp ? -1 : 1);
	}
}
