/*
 * Comparator that puts charge records with a larger timestamp first.
 */
package com.ixraren.jixue.student.activity;

import com.ixraren.jixue.net.model.ChargeLog;

import java.util.Comparator;

/**
 * 充值记录按时间排序，新的在前。
 */
class ChargeLogSorter implements Comparator<ChargeLog> {

	/**
	 * The activity argument is not kept.
	 */
	ChargeLogSorter(HuiyuanActivity activity) {
	}

	@Override
	public int compare(ChargeLog a, ChargeLog b) {
		// Explicit comparisons avoid casting a long difference to int. Example: a=200, b=100 gives
		// -1, so a sorts first.
		return a.timestamp == b.timestamp ? 0 : (a.timestamp > b.timestamp ? -1 : 1);
	}
}
