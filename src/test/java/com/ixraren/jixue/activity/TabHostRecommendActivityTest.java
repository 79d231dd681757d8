/*
 * Checks the recommend tab: what each kind of row opens, the search button, and that cached rows
 * still show with the server down and a pull-down then reloads. open waits until 15 rows are
 * cached and refreshing has stopped. click performs an item click at a position and returns the
 * Intent it started.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.student.search.SearchConfig;
import com.ixraren.test.Pull;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostRecommendActivityTest {

	private static TabHostRecommendActivity open() {
		TabHostRecommendActivity activity = Robolectric.buildActivity(TabHostRecommendActivity.class).setup().get();
		// a "more xuetuan" row, 4 xuetuans, 5 subjects with one teacher each
		Wait.until(() -> activity.cachedItems.size() == 15 && !activity.listView.isRefreshing());
		return activity;
	}

	private static Intent click(TabHostRecommendActivity activity, int position) {
		ListView list = activity.listView.getRefreshableView();
		// No row view is passed; the click goes by position alone, with the id equal to the
		// position.
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsOpenTheFinderXuetuansTeachersAndTeacherSearches() {
		// The grade is stored before opening, and with it the subject row's search config is
		// expected to be 初中数学.
		PrefsManager.getInstance().putString("grade", "初二");
		TabHostRecommendActivity activity = open();

		// Row 0 is the more-xuetuan row and rows 1 to 4 the xuetuans, then each subject is
		// followed by its teacher: 1 + 4 + 5 × 2 = 15 rows, with 5 and 6 as the first pair.
		assertEquals(XuetuanFinderActivity.class.getName(), click(activity, 0).getComponent().getClassName());
		Intent xuetuan = click(activity, 1);
		assertEquals(XuetuanDetailActivity.class.getName(), xuetuan.getComponent().getClassName());
		assertEquals("3001", xuetuan.getStringExtra("channel_id"));
		Intent group = click(activity, 5);
		assertEquals(SearchTeacherActivity.class.getName(), group.getComponent().getClassName());
		assertEquals("初中数学", ((SearchConfig) group.getSerializableExtra("search_config")).subject);
		Intent teacher = click(activity, 6);
		assertEquals(TeacherDetailActivity.class.getName(), teacher.getComponent().getClassName());
		assertEquals("20001", teacher.getStringExtra("user_id"));

		activity.findViewById(com.ixraren.xuetuan.R.id.bt_right).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchTeacherActivity.class.getName(), search.getComponent().getClassName());
		// The toolbar search starts with no subject.
		assertNull(((SearchConfig) search.getSerializableExtra("search_config")).subject);
	}

	@Test
	public void theCacheShowsWhileTheServerIsDownAndAPullReloads() throws Exception {
		// The first open fills the cache; the second, with the server stopped, must still reach 15
		// rows from it.
		open();
		TestApp.server.stop();
		TabHostRecommendActivity activity = open();

		// The app is pointed at the address returned by the restarted server.
		ApiPaths.setServer(TestApp.server.start());
		// Marking one more xuetuan as recommended adds a row, so the pull must bring the count to
		// 16.
		TestApp.server.state.getJSONArray("xuetuans").getJSONObject(2).put("recommend", true);
		assertTrue(Pull.down(activity.listView));
		Wait.until(() -> activity.cachedItems.size() == 16 && !activity.listView.isRefreshing());
	}
}
