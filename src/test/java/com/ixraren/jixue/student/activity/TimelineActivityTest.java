/*
 * Loads the signed-in user's timeline into list_Timeline and checks its first row, then checks the
 * retry path. With the test server stopped, the load fails, retry shows and the list stays without
 * an adapter. After the server restarts and ApiPaths points at it, a tap on retry loads the list
 * and hides retry.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

	@Test
	public void theUsersTimelineIsListed() throws Exception {
		SignIn.as("xiaoming", "123456");
		TimelineActivity a = Robolectric.buildActivity(TimelineActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_Timeline);
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// getView with a null convert view inflates a new row, so the row's text can be read
		// without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2015-09-01", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertEquals("加入超级学团", ((TextView) row.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void aFailedLoadShowsTheRetryViewAndATapReloads() throws Exception {
		SignIn.as("xiaohong", "654321");
		TestApp.server.stop();
		TimelineActivity a = Robolectric.buildActivity(TimelineActivity.class).setup().get();
		View retry = a.findViewById(R.id.retry);
		Wait.until(() -> retry.getVisibility() == View.VISIBLE);
		ListView list = (ListView) a.findViewById(R.id.list_Timeline);
		assertNull(list.getAdapter());
		// The value returned by the restarted server is passed to setServer, since the retry must
		// reach the running server.
		ApiPaths.setServer(TestApp.server.start());
		retry.performClick();
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(View.GONE, retry.getVisibility());
	}
}
