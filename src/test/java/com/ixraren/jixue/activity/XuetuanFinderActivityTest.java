/*
 * Tests the xuetuan finder screens, XuetuanFinderActivity and the category-scoped
 * XuetuanFinderSecondActivity, and provides helpers that XuetuanListActivityTest also uses. Both
 * screens page through the server's xuetuans with a pull-to-refresh list: pulling up appends the
 * next page and pulling down reloads the first. A title-bar popup menu switches the filter. A
 * failed first page shows a retry view until a later load succeeds.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.bean.Category;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.test.Pull;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XuetuanFinderActivityTest {

	static PullToRefreshListView list(Activity activity) {
		return (PullToRefreshListView) activity.findViewById(R.id.list);
	}

	static ListAdapter rows(Activity activity) {
		// Reads the adapter from the inner ListView, not from the pull-to-refresh wrapper.
		return list(activity).getRefreshableView().getAdapter();
	}

	public static String ids(Activity activity) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(activity).getCount(); i++) {
			// Joins the rows' channel ids in adapter order with commas, so "3001,3002" means two
			// rows. An empty adapter gives "".
			sb.append(i == 0 ? "" : ",").append(((XuetuanItem) rows(activity).getItem(i)).channelId);
		}
		return sb.toString();
	}

	/** Pulls and waits for the list to settle. */
	static void pull(Activity activity, boolean up) {
		// The pull must report true here; XuetuanListActivityTest shows it reporting false once no
		// pages remain. The wait then lets the load finish before any assertion runs.
		assertTrue(up ? Pull.up(list(activity)) : Pull.down(list(activity)));
		Wait.until(() -> !list(activity).isRefreshing());
	}

	/** Opens the filter menu from the title bar and picks one of its items. */
	static void filter(Activity activity, int item) {
		// The popup must be showing before one of its items can be clicked, and picking an item
		// must close it.
		activity.findViewById(R.id.bt_right).performClick();
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(item).performClick();
		assertFalse(menu.isShowing());
	}

	@Test
	public void pagesRefreshesAndFilters() {
		XuetuanFinderActivity activity = Robolectric.buildActivity(XuetuanFinderActivity.class).setup().get();
		// The first page holds 5 rows.
		Wait.until(() -> rows(activity).getCount() == 5);
		assertEquals("找学团", ((TextView) activity.findViewById(R.id.home_left)).getText().toString());
		assertEquals("3001,3002,3003,3004,3005", ids(activity));

		// Pulling up appends the second page, 3006 to 3010, after the first page.
		pull(activity, true);
		assertEquals("3001,3002,3003,3004,3005,3006,3007,3008,3009,3010", ids(activity));

		// Pulling down reloads only page 1 and drops the page that had been appended.
		pull(activity, false);
		assertEquals("3001,3002,3003,3004,3005", ids(activity));

		filter(activity, R.id.menu_tui_jian_xue_tuan);
		// The recommended filter gives 4 rows, all on a single page.
		Wait.until(() -> rows(activity).getCount() == 4);
		assertEquals("3001,3002,3004,3009", ids(activity));
		// the next page after a filter is page 1: nothing more to add
		pull(activity, true);
		assertEquals("3001,3002,3004,3009", ids(activity));

		filter(activity, R.id.menu_xin_kai_xue_tuan);
		// The new-xuetuan filter changes the order. Only the leading ids are checked.
		Wait.until(() -> ids(activity).startsWith("3012,3010,3009,3003,3002"));
	}

	/**
	 * titleColor "#FF0000" must colour the title bar 0xFFFF0000. The themeColor cannot be parsed,
	 * and the row names must then show R.color.dark_blue.
	 */
	private static XuetuanFinderSecondActivity openCategoryFinder() {
		Category category = new Category();
		category.id = 3;
		category.name = "高中";
		category.titleColor = "#FF0000";
		category.themeColor = "not a colour";
		return Robolectric.buildActivity(XuetuanFinderSecondActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), XuetuanFinderSecondActivity.class)
						.putExtra("category", category)).setup().get();
	}

	@Test
	public void categoryFinderIsColouredFromItsCategoryAndLoadsMoreAfterTheFirstPage() {
		XuetuanFinderSecondActivity activity = openCategoryFinder();
		Wait.until(() -> rows(activity).getCount() == 5);

		assertEquals("高中", ((TextView) activity.findViewById(R.id.home_left)).getText().toString());
		assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R.id.titlebar).getBackground()).getColor());
		TextView name = (TextView) list(activity).getRefreshableView().getChildAt(0).findViewById(R.id.xuetuan_name);
		assertEquals(activity.getResources().getColor(R.color.dark_blue), name.getCurrentTextColor());
		assertEquals("3001,3002,3003,3009,3010", ids(activity));

		// Category 3 has one more row, 3012, on its second page. A further pull adds nothing.
		pull(activity, true);
		assertEquals("3001,3002,3003,3009,3010,3012", ids(activity));
		pull(activity, true);
		assertEquals("3001,3002,3003,3009,3010,3012", ids(activity));

		// The recommended filter within the category gives 3 rows, and pulling up after it adds
		// nothing.
		filter(activity, R.id.menu_tui_jian_xue_tuan);
		Wait.until(() -> rows(activity).getCount() == 3);
		assertEquals("3001,3002,3009", ids(activity));
		pull(activity, true);
		assertEquals("3001,3002,3009", ids(activity));
	}

	@Test
	public void categoryFinderWithoutCategoryCloses() {
		// Opened without a "category" extra, the screen finishes during setup.
		XuetuanFinderSecondActivity activity = Robolectric.buildActivity(XuetuanFinderSecondActivity.class).setup()
				.get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedFirstPageShowsRetryUntilALoadSucceeds() throws Exception {
		// The server is stopped before either screen opens, so the first page fails. The retry
		// view must show, and the refresh indicator must not stay on.
		TestApp.server.stop();
		XuetuanFinderActivity activity = Robolectric.buildActivity(XuetuanFinderActivity.class).setup().get();
		Wait.until(() -> activity.findViewById(R.id.retry).isShown());
		assertFalse(list(activity).isRefreshing());
		XuetuanFinderSecondActivity second = openCategoryFinder();
		Wait.until(() -> second.findViewById(R.id.retry).isShown());

		// a filter picked after the failed first page lists its result
		ApiPaths.setServer(TestApp.server.start());
		filter(activity, R.id.menu_tui_jian_xue_tuan);
		Wait.until(() -> rows(activity).getCount() == 4);
		assertFalse(activity.findViewById(R.id.retry).isShown());
		filter(second, R.id.menu_tui_jian_xue_tuan);
		Wait.until(() -> rows(second).getCount() == 3);
		assertEquals("3001,3002,3009", ids(second));
	}
}
