/*
 * Checks the launcher screen against the static UpdateVersionService.isDownloading flag. When the
 * flag is clear, the screen opens the splash screen and finishes; when it is set, the screen stays
 * open, starts nothing and shows the downloading text.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.service.UpdateVersionService;
import com.ixraren.xuetuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * The flag is static and outlives each test, so it is cleared after every test to keep the
	 * true value set in the second test from reaching the others.
	 */
	@After
	public void noDownload() {
		UpdateVersionService.isDownloading = false;
	}

	@Test
	public void launcherOpensSplashAndCloses() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

		assertEquals(StudentSplashActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void whileAnUpdateDownloadsItShowsTheDownloadAndGoesNowhere() {
		UpdateVersionService.isDownloading = true;
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
		// The download text sits in the first child of the first child of retry's parent, so this
		// lookup depends on that layout order.
		View content = ((android.view.ViewGroup) start.findViewById(R.id.retry).getParent()).getChildAt(0);
		assertEquals("正在下载新版本…", ((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString());
	}
}
