/*
 * Checks the tribe tab. It covers the first page of ten posts, loading more when pulled past the
 * end, reloading when pulled past the start, and the second page with its guide flag. It also
 * covers the message button with its unread count and recovery from a failed first load. addPosts
 * appends posts to the server state, and drag imitates a pull with one down and one up touch
 * event.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.test.Pull;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostTribeActivityTest {

	private static void addPosts(int count) throws Exception {
		JSONArray tiezis = TestApp.server.state.getJSONArray("tiezis");
		// Ids continue from 100 plus the current count, so repeated calls do not reuse one: with 2
		// posts already there, 12 new posts get ids 102 to 113.
		int base = 100 + tiezis.length();
		for (int i = 0; i < count; i++) {
			tiezis.put(new JSONObject().put("id", String.valueOf(base + i)).put("tribe_name", "高一数学")
					.put("author", "10002").put("title", "帖子" + i).put("content", "").put("time", 0)
					.put("replies", new JSONArray()));
		}
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// The jump from fromY to toY between down and up, 100 ms apart with no moves, is what the
		// pull list takes as the drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void tribeHomePagesMoreAndMessages() throws Exception {
		// Signed in, the user's own clans and recommended clans also load, one each.
		SignIn.as("xiaoming", "123456");
		addPosts(12);
		// An unread count of 2 makes the message button start selected.
		TupoApplication.tribeMsgNum = 2;
		TabHostTribeActivity activity = Robolectric.buildActivity(TabHostTribeActivity.class).setup().get();
		Wait.until(() -> activity.clanList.size() == 10);
		assertEquals(1, activity.myClans.size());
		assertEquals(1, activity.recommendClans.size());

		// pulled past its end, the status list asks for the page after "offset_id"
		PullToRefreshListView statusList = (PullToRefreshListView) activity.findViewById(R.id.clan_list_view);
		ListView list = statusList.getRefreshableView();
		// The last row is selected and the looper idled, so the list sits at its end before the
		// pull.
		list.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(statusList, 400, 10);
		Wait.until(() -> activity.clanList.size() == 14);
		assertFalse(statusList.isRefreshing());

		// pulled past its start, it reloads the first page
		addPosts(1);
		// The reload goes back to a single page of ten, dropping the rows added by the earlier
		// pull.
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		drag(statusList, 10, 400);
		Wait.until(() -> "帖子0".equals(activity.clanList.get(0).content) && activity.clanList.size() == 10);

		// the second page, its indicator and its guide
		activity.findViewById(R.id.hot_clan).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(View.VISIBLE, activity.clanIndicatorRight.getVisibility());
		assertTrue(PrefsManager.getInstance().getBoolean("guide_tribe_host_buluo", false));

		// the message button opens the tribe messages and clears the unread count
		assertTrue(activity.msgButton.isSelected());
		activity.msgButton.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TribeMsgActivity.class.getName(), next.getComponent().getClassName());
		// Opening messages clears the unread count both in memory and in preferences, and
		// deselects the button.
		assertEquals(0, TupoApplication.tribeMsgNum);
		assertEquals(0, PrefsManager.getInstance().getInt("tribe_msg_num", -1));
		assertFalse(activity.msgButton.isSelected());
	}

	@Test
	public void pullsPastTheLastPageAddNothing() throws Exception {
		addPosts(12);
		TabHostTribeActivity activity = Robolectric.buildActivity(TabHostTribeActivity.class).setup().get();
		Wait.until(() -> activity.clanList.size() == 10);
		PullToRefreshListView statusList = (PullToRefreshListView) activity.findViewById(R.id.clan_list_view);
		// The first pull brings the remaining four posts; later pulls must add nothing and still
		// end refreshing.
		for (int pull = 0; pull < 3; pull++) {
			assertTrue(Pull.up(statusList));
			Wait.until(() -> !statusList.isRefreshing());
		}
		// 14 is the 2 posts the server starts with plus the 12 added.
		assertEquals(14, activity.clanList.size());
	}

	@Test
	public void aFailedFirstLoadShowsTheRetryViewThenRetryAndBroadcastsReload() throws Exception {
		// The server stops before the activity is built, so its very first load fails.
		TestApp.server.stop();
		TabHostTribeActivity activity = Robolectric.buildActivity(TabHostTribeActivity.class).setup().get();
		View retry = activity.findViewById(R.id.retry);
		Wait.until(() -> retry.getVisibility() == View.VISIBLE);
		// The server is restarted and the app pointed at it before the retry.
		ApiPaths.setServer(TestApp.server.start());
		retry.performClick();
		Wait.until(() -> activity.clanList.size() == 2);
		assertEquals(View.GONE, retry.getVisibility());
		// Without a signed-in user the message button is hidden.
		assertEquals(View.GONE, activity.msgButton.getVisibility());
		addPosts(1);
		// After send_tiezi the list reloads and picks up the new post.
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("send_tiezi"));
		Wait.until(() -> activity.clanList.size() == 3);
		TupoApplication.tribeMsgNum = 1;
		// After tribe.new.msg the button must be selected for the non-zero count.
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("tribe.new.msg"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.msgButton.isSelected());
	}
}
