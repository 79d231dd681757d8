/*
 * Robolectric tests of TabHostHomeActivity, its three-page ViewPager and its grade popup. The
 * first test listens on the app's local broadcast manager, switches pages through the title tabs,
 * picks a grade in the popup, and checks the preferences, the broadcasts and the categories list.
 * The other two preset a grade in PrefsManager and check the single category row and the finder
 * screen it opens. Categories come from the test server and are cached in ObjectStore under
 * "xuetuan_category".
 */
package com.ixraren.xuetuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.activity.XuetuanFinderActivityTest;
import com.ixraren.jixue.activity.XuetuanFinderSecondActivity;
import com.ixraren.jixue.manager.ObjectStore;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.test.Wait;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabHostHomeActivityTest {

	@Test
	public void pagesGradeChoiceAndCategories() {
		final List<String> actions = new ArrayList<String>();
		IntentFilter filter = new IntentFilter("grade.changed");
		filter.addAction("xuetuan.sub.tab.data.ready");
		// The receiver is registered before the activity is built, so broadcasts sent while it
		// starts are recorded too.
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				actions.add(intent.getAction());
			}
		}, filter);
		TabHostHomeActivity activity = Robolectric.buildActivity(TabHostHomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The categories request answers on another thread, and the later steps rely on the cached
		// categories.
		Wait.until(() -> ObjectStore.getInstance().get("xuetuan_category") != null);

		// sub-tab titles switch pages and recolour; each page's guide shows once
		TextView live = (TextView) activity.findViewById(R.id.home_tab_live);
		TextView xuetuan = (TextView) activity.findViewById(R.id.home_tab_xuetuan);
		xuetuan.performClick();
		// Clicking the xuetuan title moves the pager to page 1 and gives that title the selected
		// colour, while the live title goes back to white.
		assertEquals(1, pager.getCurrentItem());
		int selected = activity.getResources().getColor(R.color.home_tab_text_select);
		assertEquals(selected, xuetuan.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.white), live.getCurrentTextColor());
		// Opening a page records its guide as shown in preferences: the xuetuan page's flag is
		// set, and the course page's is not.
		assertTrue(PrefsManager.getInstance().getBoolean("guide_recommand_xuetuan", false));
		assertFalse(PrefsManager.getInstance().getBoolean("guide_recommand_course", false));

		// the grade popup: choosing a grade saves it, shows it and tells the pages
		activity.findViewById(R.id.grade_spinner).performClick();
		// The popup shows only after the looper has run, hence the wait.
		Wait.until(() -> activity.gradePopup.isShowing());
		// Grade entries are found by their tag, which is the grade's name.
		activity.gradePopup.getContentView().findViewWithTag("高一").performClick();
		// Idling the main looper lets the dismissal and the broadcasts that follow the click run
		// before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.gradePopup.isShowing());
		assertEquals("高一", PrefsManager.getInstance().getString("grade", ""));
		assertEquals("高一", ((TextView) activity.findViewById(R.id.grade_spinner)).getText().toString());
		assertTrue(actions.contains("grade.changed") && actions.contains("xuetuan.sub.tab.data.ready"));
		assertEquals(1, activity.getCurrentGradeList().size());
		assertEquals(3, activity.getItemId(10, 0));
		assertEquals(-1, activity.getItemId(10, 5));
		ListView list = (ListView) pager.findViewById(R.id.list);
		// The categories page in the pager refreshes after the grade change; for 高一 its first row
		// reads 高中.
		Wait.until(() -> "高中".equals(list.getAdapter().getItem(0)));
	}

	@Test
	public void pagesShowTheGradesCategoriesOnTheFirstStart() {
		// Releasing ObjectStore drops the cached categories, so the page must load them on this
		// first start.
		ObjectStore.release();
		PrefsManager.getInstance().putString("grade", "初二");
		TabHostHomeActivity activity = Robolectric.buildActivity(TabHostHomeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.pager).findViewById(R.id.list);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("初中", list.getAdapter().getItem(0));
	}

	@Test
	public void aCategoryRowOpensItsFinder() {
		PrefsManager.getInstance().putString("grade", "初二");
		TabHostHomeActivity activity = Robolectric.buildActivity(TabHostHomeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.pager).findViewById(R.id.list);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		// A row click starts the finder. Building the finder from that same intent checks what the
		// intent passes on.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(XuetuanFinderSecondActivity.class.getName(), opened.getComponent().getClassName());

		XuetuanFinderSecondActivity finder = Robolectric.buildActivity(XuetuanFinderSecondActivity.class, opened).setup().get();
		Wait.until(() -> "3004,3005,3006,3011".equals(XuetuanFinderActivityTest.ids(finder)));
		assertEquals("初中", ((TextView) finder.findViewById(R.id.home_left)).getText().toString());
		// The finder's title bar background must be a ColorDrawable with exactly this ARGB value.
		assertEquals(0xFFF08A24, ((ColorDrawable) finder.findViewById(R.id.titlebar).getBackground()).getColor());
	}
}
