/*
 * Tests XuetuanListActivity, which lists the signed-in user's xuetuans ten to a page, using the
 * list helpers from XuetuanFinderActivityTest. The tests cover paging to the end, opening a row,
 * reuse of a recent cached first page, the empty layout, and the retry view shown after a failed
 * first load.
 */
package com.ixraren.jixue.activity;

import static com.ixraren.jixue.activity.XuetuanFinderActivityTest.ids;
import static com.ixraren.jixue.activity.XuetuanFinderActivityTest.pull;
import static com.ixraren.jixue.activity.XuetuanFinderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.test.Pull;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XuetuanListActivityTest {

	private static XuetuanListActivity open() {
		return Robolectric.buildActivity(XuetuanListActivity.class).setup().get();
	}

	@Test
	public void listsMyXuetuansTenAPageAndOpensOne() throws Exception {
		SignIn.as("xiaoming", "123456");
		XuetuanListActivity activity = open();
		// The first page holds 10 rows; the second page adds only 3011.
		Wait.until(() -> rows(activity).getCount() == 10);
		assertEquals("我的学团", ((TextView) activity.findViewById(R.id.home_left)).getText().toString());

		pull(activity, true);
		assertEquals("3001,3002,3003,3004,3005,3006,3007,3008,3009,3010,3011", ids(activity));
		// no more pages: a pull only ends the refresh
		assertFalse(Pull.up(XuetuanFinderActivityTest.list(activity)));

		ListView list = XuetuanFinderActivityTest.list(activity).getRefreshableView();
		// Clicking row 1 must open XuetuanDetailActivity for channel 3002, passed as the string
		// extra "channel_id".
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(XuetuanDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("channel_id"));
	}

	@Test
	public void aFreshCachedFirstPageShowsWithoutAskingAndMoreFollowsIt() throws Exception {
		SignIn.as("xiaoming", "123456");
		XuetuanListActivity first = open();
		Wait.until(() -> rows(first).getCount() == 10);

		// within a minute the cached first page is shown and the server is not asked
		TestApp.server.state.getJSONArray("xuetuans").getJSONObject(0).put("name", "改名");
		XuetuanListActivity second = open();
		// No wait is needed here: the cached page is in place as soon as setup returns. The old
		// name at row 0 shows that the renamed server entry was not fetched.
		assertEquals("3001,3002,3003,3004,3005,3006,3007,3008,3009,3010", ids(second));
		assertEquals("高一数学提高班", ((XuetuanItem) rows(second).getItem(0)).name);
		// and a pull asks for the second page
		pull(second, true);
		assertEquals("3001,3002,3003,3004,3005,3006,3007,3008,3009,3010,3011", ids(second));
	}

	@Test
	public void anEmptyFirstPageShowsTheEmptyLayout() throws Exception {
		// The server's list is emptied before the screen opens, so the first page comes back
		// empty. The empty layout must show in place of the list.
		TestApp.server.state.put("xuetuans", new JSONArray());
		SignIn.as("xiaoming", "123456");
		XuetuanListActivity activity = open();
		Wait.until(() -> activity.findViewById(R.id.empty_layout).isShown());
		assertFalse(activity.findViewById(R.id.list).isShown());
	}

	@Test
	public void anEmptyLaterPageKeepsTheLoadedList() throws Exception {
		SignIn.as("xiaoming", "123456");
		XuetuanListActivity activity = open();
		Wait.until(() -> rows(activity).getCount() == 10);

		// Emptying the server only after the first page has loaded makes the next page empty. The
		// 10 loaded rows must stay, and the empty layout must stay hidden.
		TestApp.server.state.put("xuetuans", new JSONArray());
		pull(activity, true);
		assertEquals(10, rows(activity).getCount());
		assertTrue(activity.findViewById(R.id.list).isShown());
		assertFalse(activity.findViewById(R.id.empty_layout).isShown());
	}

	@Test
	public void aFailedFirstPageShowsRetry() throws Exception {
		SignIn.as("xiaoming", "123456");
		// With the server stopped, the first load fails: the retry view shows and the adapter
		// holds no rows.
		TestApp.server.stop();
		XuetuanListActivity activity = open();
		Wait.until(() -> activity.findViewById(R.id.retry).isShown());
		assertTrue(rows(activity).isEmpty());
	}
}
