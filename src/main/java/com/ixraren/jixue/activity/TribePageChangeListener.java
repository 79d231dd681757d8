/*
 * Keeps two indicator views in step with a two-page ViewPager, on either the tribe home or the
 * tribe message screen. Each public constructor picks that activity's indicator pair. Only the
 * tribe-home constructor also stores the activity, which turns on its per-page guide.
 */
package com.ixraren.jixue.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 部落首页与部落消息的两页翻页：移动左右指示条；部落首页还显示该页的引导。
 */
class TribePageChangeListener implements ViewPager.OnPageChangeListener {

	private final View leftIndicator;
	private final View rightIndicator;
	/**
	 * Stays null for the message screen, so showGuide is skipped there.
	 */
	private TabHostTribeActivity tribeActivity;

	TribePageChangeListener(TabHostTribeActivity activity) {
		this(activity.clanIndicatorLeft, activity.clanIndicatorRight);
		tribeActivity = activity;
	}

	TribePageChangeListener(TribeMsgActivity activity) {
		this(activity.inboxIndicator, activity.outboxIndicator);
	}

	private TribePageChangeListener(View leftIndicator, View rightIndicator) {
		this.leftIndicator = leftIndicator;
		this.rightIndicator = rightIndicator;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 shows the left bar and page 1 shows the right bar; INVISIBLE keeps each bar's
		// space in the layout.
		leftIndicator.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		rightIndicator.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
		if (tribeActivity != null) {
			tribeActivity.showGuide(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
