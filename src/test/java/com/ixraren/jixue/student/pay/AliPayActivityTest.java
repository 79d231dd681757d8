/*
 * Robolectric tests of AliPayActivity against PayTask, whose static paid flag decides how the
 * payment step ends. Each test goes through charge, which opens the screen with a "money" extra in
 * fen, retypes the amount in yuan and presses charge. The tests then read the toast, the finishing
 * state and the account kept in the test server's state.
 */
package com.ixraren.jixue.student.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

	@After
	public void unpaid() {
		// The flag is static, so it is reset after every test; otherwise a paid run would make the
		// next test's order succeed.
		PayTask.setPaid(false);
	}

	private AliPayActivity charge(String amount) {
		AliPayActivity activity = Robolectric.buildActivity(AliPayActivity.class,
				new Intent().putExtra("money", 1500)).setup().get();
		// The 1500 fen passed in the extra is shown in yuan: 1500 / 100 = 15.0.
		assertEquals("15.0", ((EditText) activity.findViewById(R.id.charge_num)).getText().toString());
		((EditText) activity.findViewById(R.id.charge_num)).setText(amount);
		activity.findViewById(R.id.charge).performClick();
		return activity;
	}

	@Test
	public void anUnpaidOrderKeepsTheScreenOpen() throws Exception {
		SignIn.as("xiaohong", "654321");
		AliPayActivity activity = charge("0.53");

		Wait.until(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray orders = Accounts.of("10002").getJSONArray("recharge_orders");
		// The 0.53 yuan typed in is sent as 53 fen. The unpaid order is recorded, but the 1000-fen
		// balance stays as it was.
		assertEquals(53, orders.getJSONObject(0).getInt("money"));
		assertFalse(activity.isFinishing());
		assertEquals(1000, Accounts.balance("10002"));
	}

	@Test
	public void aPaidOrderReturnsOk() throws Exception {
		SignIn.as("xiaohong", "654321");
		PayTask.setPaid(true);
		AliPayActivity activity = charge("20");

		Wait.until(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void anEmptyAmountIsRefused() {
		AliPayActivity activity = charge("");

		// There is no sign-in and no Wait here: the toast is already there right after the click,
		// so the empty amount is refused on the click itself.
		assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
