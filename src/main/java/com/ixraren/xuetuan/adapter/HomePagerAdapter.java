/*
 * Gives a ViewPager one HomePageFragment per title, each created with its position and title; the
 * titles array sets both the page count and the page labels.
 */
package com.ixraren.xuetuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixraren.xuetuan.fragment.HomePageFragment;

/**
 * 首页的三页：今晚有课、学团、精品课。
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public HomePagerAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for a position that has no fragment yet, then
		// reuses that fragment.
		return HomePageFragment.newInstance(position, titles[position]);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
