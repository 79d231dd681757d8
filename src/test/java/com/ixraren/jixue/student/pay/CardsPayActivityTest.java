/*
 * Robolectric tests of CardsPayActivity. Each test sets the activity field, which submitExpecting
 * also uses: it presses charge and asserts the toast shown at once, so every check it exercises
 * runs on the click itself. The first test completes a card order against the test server and
 * reads back the order, the balance and the saved preferences. The second walks through the checks
 * in the order the screen applies them.
 */
package com.ixraren.jixue.student.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardsPayActivityTest {

	private CardsPayActivity activity;

	private void submitExpecting(String toast) {
		activity.findViewById(R.id.charge).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardGoesToTheGatewayWhichAnswersUnpaid() throws Exception {
		SignIn.as("xiaohong", "654321");
		activity = Robolectric.buildActivity(CardsPayActivity.class).setup().get();
		activity.findViewById(R.id.card_type_dianxin).performClick();
		activity.findViewById(R.id.card_num_50).performClick();
		// The face value is confirmed in a dialog, the latest one Robolectric recorded, and its OK
		// button is pressed before the number fields are filled.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		((EditText) activity.findViewById(R.id.card_sn)).setText("12345678");
		((EditText) activity.findViewById(R.id.card_psw)).setText("87654321");
		// The card number is regrouped as it is typed: eight digits show as two groups of four.
		assertEquals("1234 5678", ((EditText) activity.findViewById(R.id.card_sn)).getText().toString());
		activity.findViewById(R.id.charge).performClick();

		// Even an unpaid order closes the screen with RESULT_OK. The order is stored at 50 × 100 =
		// 5000 fen and marked unpaid, so the 1000-fen balance is unchanged.
		Wait.until(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		JSONObject order = Accounts.of("10002").getJSONArray("card_orders").getJSONObject(0);
		assertEquals(5000, order.getInt("money"));
		assertEquals("unpaid", order.getString("status"));
		assertEquals(1000, Accounts.balance("10002"));
		// The choices are kept in preferences: dianxin is saved as carrier 2, and the face value
		// is saved in yuan as 50.
		assertEquals(2, PrefsManager.getInstance().getInt("card_type_combine", -1));
		assertEquals(50, PrefsManager.getInstance().getInt("card_money", -1));
	}

	@Test
	public void checksRunInOrderAndBackspaceTakesTheSeparator() {
		activity = Robolectric.buildActivity(CardsPayActivity.class).setup().get();
		// Each submit stops at the first missing input, in this order: carrier, face value, card
		// number, password.
		submitExpecting("请选择运营商");
		activity.findViewById(R.id.card_type_yidong).performClick();
		assertTrue(activity.findViewById(R.id.card_type_yidong).isSelected());
		activity.findViewById(R.id.card_type_liantong).performClick();
		// The carrier buttons act as a single choice: selecting liantong clears yidong.
		assertFalse(activity.findViewById(R.id.card_type_yidong).isSelected());
		submitExpecting("请选择卡的面值");
		activity.findViewById(R.id.card_num_10).performClick();
		submitExpecting("卡号不能为空！");
		EditText sn = (EditText) activity.findViewById(R.id.card_sn);
		sn.setText("12345");
		submitExpecting("密码不能为空！");

		// After 12345 the field holds a separator before the fifth digit. One delete removes that
		// digit and the separator with it, leaving 1234.
		sn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("1234", sn.getText().toString());
	}
}
