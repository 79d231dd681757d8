/*
 * Checks TribeMsgActivity's two pages, replies to the user and the user's own posts. It covers
 * first rows, empty texts, paging by pull-up until the cursor runs out, page switching with its
 * indicators, opening a post, and failures with retry and cached lists. list takes a page's
 * PullToRefreshListView as the pager child at that index, and rows unwraps it to the ListView.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.config.ApiPaths;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TribeMsgActivityTest {

	private static TribeMsgActivity open() {
		return Robolectric.buildActivity(TribeMsgActivity.class).setup().get();
	}

	private static PullToRefreshListView list(TribeMsgActivity activity, int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Pager children are taken by index, which assumes each page's view is attached in page
		// order.
		return (PullToRefreshListView) pager.getChildAt(page);
	}

	private static ListView rows(TribeMsgActivity activity, int page) {
		return list(activity, page).getRefreshableView();
	}

	@Test
	public void opensWithRepliesToMeAndMyPosts() throws Exception {
		SignIn.as("xiaoming", "123456");
		TribeMsgActivity activity = open();
		// The two lists load separately, so the wait covers both.
		Wait.until(() -> activity.inboxItems.size() == 2 && activity.outboxItems.size() == 2);

		assertEquals("部落消息", ((TextView) activity.findViewById(R.id.home_left)).getText().toString());
		// Inbox row 0 shows the replier, the reply text and the title of the post replied to.
		View row = rows(activity, 0).getChildAt(0);
		assertEquals("小红", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
		assertEquals("每天三十个，周末复习", ((TextView) row.findViewById(R.id.content_text)).getText().toString());
		assertEquals("背单词的方法", ((TextView) row.findViewById(R.id.extra_text)).getText().toString());
		// Outbox row 1 shows a post with its reply count.
		row = rows(activity, 1).getChildAt(1);
		assertEquals("这道函数题怎么做", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
		assertEquals("2条回复", ((TextView) row.findViewById(R.id.count_text)).getText().toString());
	}

	@Test
	public void emptyListsShowTheirTexts() throws Exception {
		SignIn.as("xiaohong", "654321");
		TribeMsgActivity activity = open();
		// The wait uses isShown, which needs the view and all its parents visible.
		Wait.until(() -> list(activity, 0).findViewById(R.id.empty_text).isShown());

		assertEquals("您还没有部落消息哟,快去部落发帖子吧~!",
				((TextView) list(activity, 0).findViewById(R.id.empty_text)).getText().toString());
		assertEquals("您还没有发表过帖子哦~",
				((TextView) list(activity, 1).findViewById(R.id.empty_text)).getText().toString());
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilTheCursorEnds() throws Exception {
		JSONArray tiezis = TestApp.server.state.getJSONArray("tiezis");
		// Adds ten posts by the signed-in user's id, each with one reply, at times 100 seconds
		// apart so their order is fixed; with the user's existing two, each list holds 12.
		for (int i = 11; i <= 20; i++) {
			tiezis.put(new JSONObject().put("id", "" + i).put("author", "10001").put("title", "帖子" + i)
					.put("content", "").put("time", 1700100000 + i * 100).put("replies", new JSONArray()
							.put(new JSONObject().put("id", "r" + i).put("user", "10002").put("content", "回复" + i)
									.put("time", 1700100000 + i * 100 + 1))));
		}
		SignIn.as("xiaoming", "123456");
		TribeMsgActivity activity = open();
		// The first page stops at 10 of the 12.
		Wait.until(() -> activity.inboxItems.size() == 10 && activity.outboxItems.size() == 10);

		assertTrue(Pull.up(list(activity, 0)));
		Wait.until(() -> activity.inboxItems.size() == 12 && !list(activity, 0).isRefreshing());
		// The cursor is now at its end, so this pull must add nothing.
		assertTrue(Pull.up(list(activity, 0)));
		Wait.until(() -> !list(activity, 0).isRefreshing());
		assertEquals(12, activity.inboxItems.size());

		// Switches to the second page before pulling it.
		activity.findViewById(R.id.my_tiezi).performClick();
		assertTrue(Pull.up(list(activity, 1)));
		Wait.until(() -> activity.outboxItems.size() == 12 && !list(activity, 1).isRefreshing());
		// The twelfth row is one of the two original posts, placed after all ten added ones.
		assertEquals("这道函数题怎么做", activity.outboxItems.get(11).title);

		// a failed "more" ends the refresh, so the list can be pulled again
		TestApp.server.stop();
		assertTrue(Pull.up(list(activity, 1)));
		Wait.until(() -> !list(activity, 1).isRefreshing());
	}

	@Test
	public void titlesAndSwipesSwitchPagesAndTheIndicatorFollows() throws Exception {
		TribeMsgActivity activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		View left = activity.findViewById(R.id.clan_indicator_left);
		View right = activity.findViewById(R.id.clan_indicator_right);

		// Title clicks and pager changes must both move the indicators.
		activity.findViewById(R.id.my_tiezi).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		activity.findViewById(R.id.reply_me).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, left.getVisibility());
		// A page change made on the pager itself must also move the indicators.
		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(View.INVISIBLE, left.getVisibility());
	}

	@Test
	public void anItemOpensItsPost() throws Exception {
		SignIn.as("xiaoming", "123456");
		TribeMsgActivity activity = open();
		Wait.until(() -> activity.inboxItems.size() == 2 && activity.outboxItems.size() == 2);

		ListView inbox = rows(activity, 0);
		// Inbox row 1 and outbox row 0 each open a different post, read back from its detail
		// screen.
		inbox.performItemClick(inbox.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TieziDetailActivity.class.getName(), intent.getComponent().getClassName());
		TieziDetailActivity detail = Robolectric.buildActivity(TieziDetailActivity.class, intent).setup().get();
		assertEquals("这道函数题怎么做", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		assertEquals("求 f(x)=x²-2x 的最小值", ((TextView) detail.findViewById(R.id.content_text)).getText().toString());

		ListView outbox = rows(activity, 1);
		outbox.performItemClick(outbox.getChildAt(0), 0, 0);
		detail = Robolectric.buildActivity(TieziDetailActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertEquals("背单词的方法", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void failedLoadShowsRetryUnlessCachedListsShowAndBackCloses() throws Exception {
		SignIn.as("xiaoming", "123456");
		// The server stops before anything is cached, so the retry view appears.
		TestApp.server.stop();
		TribeMsgActivity activity = open();
		View retry = activity.findViewById(R.id.retry);
		Wait.until(() -> retry.getVisibility() == View.VISIBLE);

		ApiPaths.setServer(TestApp.server.start());
		retry.performClick();
		Wait.until(() -> activity.inboxItems.size() == 2 && activity.outboxItems.size() == 2);
		assertEquals(View.GONE, retry.getVisibility());

		// opened again with the server gone: the cached lists show, with no retry view over them
		TestApp.server.stop();
		// The reopened screen must show exactly two more toasts before the cached lists are
		// checked.
		int toasts = ShadowToast.shownToastCount();
		TribeMsgActivity again = open();
		Wait.until(() -> ShadowToast.shownToastCount() == toasts + 2);
		// Both lists come from the cache written by the successful load above.
		assertEquals(2, again.inboxItems.size());
		assertEquals(2, again.outboxItems.size());
		assertFalse(again.findViewById(R.id.retry).getVisibility() == View.VISIBLE);

		// The home button finishes the activity.
		again.findViewById(R.id.home).performClick();
		assertTrue(again.isFinishing());
	}
}
