/*
 * Tests the phone-card recharge screen against the PhoneCardGateway stub, which decides whether a
 * card pays. Two tests cover restoring the last card type and value from the "xuetuan" preferences
 * and the order of field checks. A third checks that a paid card is credited to the account on the
 * fake server. fill types all three fields and then presses charge, so each call runs the whole
 * validation again.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.stub.PhoneCardGateway;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardPayActivityTest {

	private CardPayActivity activity;

	private void fill(String amount, String sn, String psw) {
		((EditText) activity.findViewById(R.id.pay_money)).setText(amount);
		((EditText) activity.findViewById(R.id.card_sn)).setText(sn);
		((EditText) activity.findViewById(R.id.card_psw)).setText(psw);
		activity.findViewById(R.id.charge_btn).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void remembersTheLastCardAndChecksInTheCodesOrder() {
		// commit writes synchronously, so both values are stored before setup reads them to
		// preselect the card type and face value.
		TupoApplication.instance.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
				.putInt("card_type_combine", 1).putInt("card_money", 50).commit();
		activity = Robolectric.buildActivity(CardPayActivity.class).setup().get();
		assertEquals("联通充值卡", text(R.id.card_type_combine));
		assertEquals("50元", text(R.id.card_money));

		fill("", "", "");
		assertEquals("充值金额不能为空！", ShadowToast.getTextOfLatestToast());
		fill("30", "", "");
		// The amount label updates even though validation then stops at the empty card number.
		assertEquals("30元", text(R.id.recharge_amount));
		assertEquals("卡号不能为空！", ShadowToast.getTextOfLatestToast());
		fill("30", "111", "");
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.card_money).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the face-value dialog is 20, so an amount of 30 now exceeds the card value and
		// is refused without finishing.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("20元", text(R.id.card_money));
		fill("30", "111", "222");
		assertEquals("当前金额高于卡面额度！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aPaidCardIsCreditedToTheBalance() throws Exception {
		SignIn.as("xiaohong", "654321");
		PhoneCardGateway.setPaid(true);
		activity = Robolectric.buildActivity(CardPayActivity.class).setup().get();
		activity.findViewById(R.id.card_type_combine).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		fill("8", "111", "222");

		Wait.until(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Balances are in hundredths: 1000 before, plus 8 yuan × 100, gives 1800.
		assertEquals(1800, Accounts.balance("10002"));
		// The new log lands at index 1, after the entry already in the fixture.
		assertEquals("电话卡充值", Accounts.of("10002").getJSONArray("charge_logs").getJSONObject(1).getString("source_cn"));
	}
}
