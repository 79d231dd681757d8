/*
 * Checks that ShareLocationActivity puts the position given through the baidu.location system
 * property on its map, and that the home button returns RESULT_OK with the activity's snapshot as
 * the bitmap extra.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareLocationActivityTest {

	/**
	 * The property is process-wide, so it is cleared after each test to keep it from reaching
	 * other tests.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("baidu.location");
	}

	@Test
	public void showsThisMachinesPositionAndReturnsTheSnapshot() {
		// Latitude, longitude and accuracy, in the order the assertions below read them back.
		System.setProperty("baidu.location", "31.2304,121.4737,25");
		ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
		MapView map = (MapView) share.findViewById(R.id.mapView);
		// The location arrives asynchronously, so the test waits for it before reading.
		Wait.until(() -> map.getMap().getLocationData() != null);

		MyLocationData data = map.getMap().getLocationData();
		assertEquals(31.2304, data.latitude, 1e-9);
		assertEquals(121.4737, data.longitude, 1e-9);
		assertEquals(25f, data.accuracy, 0f);

		share.findViewById(R.id.home).performClick();
		Wait.until(share::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
		assertNotNull(share.snapshot);
		// The returned extra must be the very snapshot object, not an equal copy.
		assertSame(share.snapshot, shadowOf(share).getResultIntent().getParcelableExtra("bitmap"));
	}
}
