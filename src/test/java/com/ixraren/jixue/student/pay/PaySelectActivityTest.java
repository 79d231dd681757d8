/*
 * Robolectric tests of PaySelectActivity, the screen that pays to join a xuetuan from the account
 * balance or sends the user off to recharge. start signs a seed user in and opens the screen for a
 * Contact built from the xuetuan id. open also waits until the balance field has text, which marks
 * the pay information as loaded. Amounts on screen are in yuan and amounts in Accounts are in fen,
 * so 50.00 on screen is 5000 in the state.
 */
package com.ixraren.jixue.student.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.model.Contact;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySelectActivityTest {

	private PaySelectActivity start(String user, String password, String cid) throws Exception {
		SignIn.as(user, password);
		Contact contact = new Contact();
		contact.id = cid;
		contact.name = "学团" + cid;
		return Robolectric.buildActivity(PaySelectActivity.class,
				new Intent().putExtra("contact", contact)).setup().get();
	}

	private PaySelectActivity open(String user, String password, String cid) throws Exception {
		PaySelectActivity activity = start(user, password, cid);
		Wait.until(() -> text(activity, R.id.count_balance).length() > 0);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void paysFromAnEnoughBalance() throws Exception {
		// The receiver is registered before the screen opens, so the broadcast sent on joining is
		// caught; the list records each cid it carries.
		final List<String> joined = new ArrayList<String>();
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				joined.add(intent.getStringExtra("cid"));
			}
		}, new IntentFilter("pay.join.xueyuan"));
		PaySelectActivity activity = open("xiaoming", "123456", "3012");
		// A balance of 5000 fen against a 3000-fen price leaves 2000 fen, which shows as 20.00元 in
		// the enough-money layout.
		assertEquals("50.00", text(activity, R.id.count_balance));
		assertEquals("30.00元", text(activity, R.id.charge_num));
		assertEquals("20.00元", text(activity, R.id.payed_balance));
		assertTrue(shown(activity, R.id.rl_enough_money));

		activity.findViewById(R.id.pay).performClick();
		Wait.until(() -> activity.isFinishing());
		// Paying finishes the screen with RESULT_OK and starts the success screen with the term
		// text. On the server side the balance is cut to 2000 and 10001 is among the members.
		Intent success = shadowOf(activity).getNextStartedActivity();
		assertEquals(PaySuccessMentionActivity.class.getName(), success.getComponent().getClassName());
		assertEquals("2015-09-18 至 2015-12-18，共12课时", success.getStringExtra("explain"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2000, Accounts.balance("10001"));
		assertTrue(TestApp.server.state.getJSONArray("xuetuans").getJSONObject(11).getJSONArray("members")
				.toString().contains("10001"));
		assertEquals("[3012]", joined.toString());
	}

	@Test
	public void aBalanceEqualToThePriceIsEnough() throws Exception {
		// The account object is live, so the balance is raised to exactly the 3000-fen price
		// before the screen loads. Equal counts as enough, and nothing is left over.
		Accounts.of("10001").put("balance", 3000);
		PaySelectActivity activity = open("xiaoming", "123456", "3012");
		assertEquals("0.00元", text(activity, R.id.payed_balance));
		assertTrue(shown(activity, R.id.rl_enough_money));
	}

	@Test
	public void backAfterARechargeWhileNoBalanceIsLoadedCloses() throws Exception {
		// 3001 has no price, so every balance reply is an error
		PaySelectActivity activity = start("xiaoming", "123456", "3001");
		// Without open, nothing waits for the pay information, which never loads for 3001. A card
		// recharge is started and its RESULT_OK is handed back at once.
		activity.findViewById(R.id.ll_card_pay).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		activity.findViewById(R.id.home).performClick();
		// Pressing home afterwards must finish the screen even though no balance was ever shown.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aShortBalanceOffersRechargeAndShowsWhetherItArrived() throws Exception {
		PaySelectActivity activity = open("xiaohong", "654321", "3003");
		assertTrue(shown(activity, R.id.ll_not_enough_money));
		// xiaohong's 1000 fen is too little for this xuetuan, so the short-balance layout shows
		// the balance in yuan.
		assertEquals("当前余额10.00元，不够支付，请先充值", text(activity, R.id.count_balance_not_enough));

		activity.findViewById(R.id.ll_zhifubao).performClick();
		ShadowActivity.IntentForResult ali = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AliPayActivity.class.getName(), ali.intent.getComponent().getClassName());
		// The Alipay screen gets its amount in fen in the money extra, the same unit that
		// AliPayActivity shows as yuan.
		assertEquals(7000, ali.intent.getIntExtra("money", 0));
		activity.findViewById(R.id.ll_card_pay).performClick();
		ShadowActivity.IntentForResult card = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CardsPayActivity.class.getName(), card.intent.getComponent().getClassName());

		// the card is not credited yet
		shadowOf(activity).receiveResult(card.intent, Activity.RESULT_OK, null);
		// A recharge result that comes back while the balance is still short switches to the
		// recharge-in-progress layout and hides the short-balance one.
		Wait.until(() -> shown(activity, R.id.ll_pay_ongoing));
		assertEquals(View.GONE, activity.findViewById(R.id.ll_not_enough_money).getVisibility());

		// it arrives: the mention's link reloads
		Accounts.of("10002").put("balance", 9000);
		TextView mention = (TextView) activity.findViewById(R.id.pay_ongoing_mention);
		((Spanned) mention.getText()).getSpans(0, mention.length(), ClickableSpan.class)[0].onClick(mention);
		// Raising the balance in the state and clicking the link span in the mention reloads the
		// screen. With 9000 fen the enough layout appears with the arrived text.
		Wait.until(() -> shown(activity, R.id.rl_enough_money));
		assertEquals("充值已到帐，可直接支付", text(activity, R.id.payed_mention_enough));
	}
}
