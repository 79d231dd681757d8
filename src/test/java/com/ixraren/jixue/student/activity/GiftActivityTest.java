/*
 * Tests the red-packet screen that sends money to user 10002 in channel 3001. A successful gift
 * moves the money between both fake accounts and switches to the countdown panel, which closes the
 * screen. A refused gift shows the server's message once. The tests also cover the tap that shows
 * the keyboard and the check on a custom amount.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

	private GiftActivity open() {
		// pid is the recipient, name fills the header and cid is the channel.
		return Robolectric.buildActivity(GiftActivity.class, new Intent().putExtra("pid", 10002)
				.putExtra("name", "小红").putExtra("cid", "3001")).setup().get();
	}

	@Test
	public void aGiftMovesTheMoneyThenTheScreenCountsDownAndCloses() throws Exception {
		SignIn.as("xiaoming", "123456");
		GiftActivity activity = open();
		assertEquals("给 小红 发红包", ((TextView) activity.findViewById(R.id.fahongbao)).getText().toString());
		activity.findViewById(R.id.gift_20).performClick();
		activity.findViewById(R.id.submit).performClick();

		Wait.until(() -> activity.findViewById(R.id.layout_two).getVisibility() == View.VISIBLE);
		assertEquals("20元", ((TextView) activity.findViewById(R.id.money)).getText().toString());
		// Balances are in hundredths: the sender goes 5000 − 2000 = 3000 and the recipient 1000 +
		// 2000 = 3000.
		assertEquals(3000, Accounts.balance("10001"));
		assertEquals(3000, Accounts.balance("10002"));
		JSONObject gift = Accounts.of("10001").getJSONArray("gifts").getJSONObject(0);
		assertEquals("一点心意，请收下~", gift.getString("txt"));
		// The recipient's charge log at index 1 records the sender's display name.
		assertEquals("小明", Accounts.of("10002").getJSONArray("charge_logs").getJSONObject(1).getString("name"));
		Wait.until(() -> ((TextView) activity.findViewById(R.id.countdown_text)).getText().toString().contains("(5秒)"));
		Wait.until(() -> activity.isFinishing());
	}

	@Test
	public void aRefusedGiftShowsTheServersMessageOnce() throws Exception {
		SignIn.as("xiaoming", "123456");
		GiftActivity activity = open();
		activity.findViewById(R.id.gift_other).performClick();
		((EditText) activity.findViewById(R.id.gift_other_edit)).setText("99");
		activity.findViewById(R.id.submit).performClick();
		Wait.until(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// A single toast proves the refusal message is not shown twice.
		assertEquals(1, ShadowToast.shownToastCount());
		// After a refusal the screen stays on the first panel and the balance is unchanged.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_one).getVisibility());
		assertEquals(5000, Accounts.balance("10001"));
	}

	@Test
	public void aTapOnTheBlankAreaShowsTheKeyboard() {
		GiftActivity activity = open();
		View blank = activity.findViewById(R.id.gift_layout);
		// Sends a down then an up event, so the listener sees a complete tap.
		shadowOf(blank).getOnTouchListener().onTouch(blank, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(blank).getOnTouchListener().onTouch(blank, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(shadowOf(activity.inputMethodManager).isSoftInputVisible());
	}

	@Test
	public void otherAmountMustBeAPositiveNumber() {
		GiftActivity activity = open();
		activity.findViewById(R.id.gift_other).performClick();
		EditText other = (EditText) activity.findViewById(R.id.gift_other_edit);
		assertEquals(View.VISIBLE, other.getVisibility());
		activity.findViewById(R.id.submit).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
		other.setText("0");
		// Clearing the toasts means the next assertion can only pass on a fresh toast, proving "0"
		// is rejected just like the empty field.
		ShadowToast.reset();
		activity.findViewById(R.id.submit).performClick();
		assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.gift_5).performClick();
		// Picking a fixed amount hides the custom field again.
		assertFalse(other.getVisibility() == View.VISIBLE);
		assertTrue(activity.findViewById(R.id.layout_one).getVisibility() == View.VISIBLE);
	}
}
