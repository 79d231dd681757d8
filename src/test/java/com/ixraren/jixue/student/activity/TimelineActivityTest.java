package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("2015-09-01", ((TextView) row.findViewById(R.id.time)).getText().toString());
		assertEquals("加入超级学团", ((TextView) row.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void aFailedLoadShowsTheRetryView() throws Exception {
		SignIn.as("xiaohong", "654321");
		TestApp.server.stop();
		TimelineActivity a = Robolectric.buildActivity(TimelineActivity.class).setup().get();
		Wait.until(() -> a.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
		assertNull(((ListView) a.findViewById(R.id.list_Timeline)).getAdapter());
	}
}
