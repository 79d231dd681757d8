/*
 * Robolectric test of BannerPagerAdapter given a list of one image. The pager jumps to item 1000
 * and, once the looper has run, must hold three child pages: the current one and a neighbour on
 * each side. That is possible only if the adapter reports a count above 1001 for a single image.
 */
package com.ixraren.xuetuan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest {

	@Test
	public void aSingleImageFillsThePageAndBothNeighbours() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new BannerPagerAdapter(activity, new ArrayList<String>(Arrays.asList(""))));
		pager.setCurrentItem(1000);
		ShadowLooper.idleMainLooper();
		assertEquals(3, pager.getChildCount());
	}
}
