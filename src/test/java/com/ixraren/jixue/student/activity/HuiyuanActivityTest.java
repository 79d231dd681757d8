/*
 * Tests the membership screen for account 10001. It shows money totals and a pager whose page 0
 * lists consume logs and page 1 charge logs, newest first. open signs in and waits until both
 * lists have loaded, and list reads a page's adapter through its pull-to-refresh view. Also
 * covered are the title menu, reloading after a recharge and loading older consume logs.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuiyuanActivityTest {

	private HuiyuanActivity open() throws Exception {
		SignIn.as("xiaoming", "123456");
		HuiyuanActivity activity = Robolectric.buildActivity(HuiyuanActivity.class).setup().get();
		// Both logs load asynchronously, so tests start only once each page has rows.
		Wait.until(() -> list(activity, 0).getCount() > 0 && list(activity, 1).getCount() > 0);
		return activity;
	}

	private static ListAdapter list(HuiyuanActivity activity, int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Relies on the pager's child order matching the page order.
		return ((PullToRefreshListView) pager.getChildAt(page)).getRefreshableView().getAdapter();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTotalsAndBothLogsNewestFirst() throws Exception {
		HuiyuanActivity activity = open();

		// Prepaid 20.00 plus balance 50.00 gives the total of 70.00; the balance of 5000 is shown
		// in hundredths.
		assertEquals("20.00", text(activity, R.id.money_prepaid));
		assertEquals("50.00", text(activity, R.id.money_balance));
		assertEquals("70.00", text(activity, R.id.money_total));
		assertEquals(2, list(activity, 0).getCount());
		assertEquals("2015-09-06 13:00", ((com.ixraren.jixue.net.model.ConsumeLog) list(activity, 0).getItem(0)).createTime);
		assertEquals("2015-09-05 13:00", ((com.ixraren.jixue.net.model.ChargeLog) list(activity, 1).getItem(0)).createTime);
	}

	@Test
	public void titleMenuSharesOrRechargesAndASuccessfulRechargeReloadsTheChargeLog() throws Exception {
		HuiyuanActivity activity = open();
		activity.findViewById(R.id.name_right).performClick();
		activity.popup.getContentView().findViewById(R.id.popup_share).performClick();
		assertEquals(InviteActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.name_right).performClick();
		activity.popup.getContentView().findViewById(R.id.popup_recharge).performClick();

		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CardPayActivity.class.getName(), started.getComponent().getClassName());
		// the recharge arrived on the server meanwhile
		JSONObject account = Accounts.of("10001");
		// A balance of 6000 should show as 60.00 after the reload.
		account.put("balance", 6000).getJSONArray("charge_logs").put(new JSONObject().put("midou", 10.0)
				.put("timestamp", 1442000000).put("create_time", "2015-09-12 03:33").put("source_cn", "电话卡充值")
				.put("name", "小明").put("photo", "").put("user_id", 10001));
		// A RESULT_OK from the recharge screen reloads the data and switches the pager to the
		// charge-log page.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);

		Wait.until(() -> list(activity, 1).getCount() == 3);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("60.00", text(activity, R.id.money_balance));
		// The appended log has the newest timestamp, so it is listed first.
		assertEquals(1442000000, ((com.ixraren.jixue.net.model.ChargeLog) list(activity, 1).getItem(0)).timestamp);
	}

	@Test
	public void loadMorePagesByTheOldestLog() throws Exception {
		JSONArray logs = Accounts.of("10001").getJSONArray("consume_logs");
		// Adds twelve logs with timestamps 1442000000 to 1442000011; with the two from the fixture
		// that makes 14.
		for (int i = 0; i < 12; i++) {
			logs.put(new JSONObject().put("status", 1).put("money", 1.0).put("midou", 1.0)
					.put("timestamp", 1442000000 + i).put("create_time", "2015-09-12").put("source", 2).put("set_meal", 0));
		}
		HuiyuanActivity activity = open();
		// The first load shows only 10 of the 14.
		assertEquals(10, list(activity, 0).getCount());

		activity.loadMoreConsumeLogs();
		// Loading more adds the remaining four, giving 14.
		Wait.until(() -> list(activity, 0).getCount() == 14);
		assertEquals(1442000011L, ((com.ixraren.jixue.net.model.ConsumeLog) list(activity, 0).getItem(0)).timestamp);
		// Order stays newest first across pages: 1442000011 is at the top and the fixture's
		// 1441170000 is at the bottom.
		assertEquals(1441170000L, ((com.ixraren.jixue.net.model.ConsumeLog) list(activity, 0).getItem(13)).timestamp);
	}
}
