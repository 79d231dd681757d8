/*
 * Follows the round trip from the location test screen to the map screen: the start button
 * launches the map for a result, the map's home button closes it, and its result is handed back by
 * hand so the test screen can show the returned bitmap.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixraren.jixue.activity.ShareLocationActivity;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationTestActivityTest {

	@Test
	public void showsTheSnapshotTheMapScreenReturns() {
		LocationTestActivity test = Robolectric.buildActivity(LocationTestActivity.class).setup().get();
		test.findViewById(R.id.start_btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(test).getNextStartedActivityForResult();
		ShareLocationActivity map = Robolectric.buildActivity(ShareLocationActivity.class, started.intent).setup().get();
		map.findViewById(R.id.home).performClick();
		Wait.until(map::isFinishing);

		// Robolectric does not route results between separately built activities, so the map's
		// code and intent are passed back with receiveResult.
		shadowOf(test).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		ImageView image = (ImageView) test.findViewById(R.id.location_image);
		// assertSame checks identity: the drawable must wrap the very Bitmap object carried in the
		// bitmap extra.
		assertSame(shadowOf(map).getResultIntent().getParcelableExtra("bitmap"),
				((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
