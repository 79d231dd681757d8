/*
 * Tests the join-and-pay screen that ChargeActivity shows for a channel. open sets charge_state,
 * contact, channel id and price; state 1 shows the has-money layout and state 0 the no-money one.
 * Paths covered are paying from the balance, a join the server refuses, the pay menu, sharing an
 * invitation code and the signed-out redirect. Results are read from the shadow activity, the
 * local xuetuan.detail.changed broadcast and the fake server's accounts.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixraren.jixue.activity.ChatActivity;
import com.ixraren.jixue.activity.LoginActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.student.pay.AliPayActivity;
import com.ixraren.test.Accounts;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

	private ChargeActivity open(int state, String cid, double price) {
		Contact contact = new Contact();
		contact.id = cid;
		contact.channelId = cid;
		// charge_num is a double, so a price of 30 is shown as "30.0" in the confirm dialog.
		return Robolectric.buildActivity(ChargeActivity.class, new Intent().putExtra("charge_state", state)
				.putExtra("contact", contact).putExtra("channel_id", cid).putExtra("charge_num", price)).setup().get();
	}

	/**
	 * Presses pay, checks that the confirm dialog names the price and accepts it; the dialog must
	 * close on OK.
	 */
	private static void confirmJoin(ChargeActivity activity) {
		activity.findViewById(R.id.charge_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString().contains("30.0元"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void joiningFromTheBalanceOpensTheChat() throws Exception {
		final List<String> changed = new ArrayList<String>();
		// Registered before the join so the channel id of the change broadcast is captured.
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				changed.add(intent.getStringExtra("channel_id"));
			}
		}, new IntentFilter("xuetuan.detail.changed"));
		SignIn.as("xiaoming", "123456");
		ChargeActivity activity = open(1, "3012", 30);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.charge_has_money).getVisibility());
		assertEquals("支付", ((Button) activity.findViewById(R.id.charge_btn)).getText().toString());
		confirmJoin(activity);

		Wait.until(() -> activity.isFinishing());
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// A new member's chat opens with freshman=true and the channel's attention text.
		assertTrue(chat.getBooleanExtra("freshman", false));
		assertEquals("欢迎加入！每周五晚七点上课，记得准时来哦", chat.getStringExtra("attention"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("[3012]", changed.toString());
		// 5000 − 30 × 100 = 2000, since balances are kept in hundredths.
		assertEquals(2000, Accounts.balance("10001"));
		// Assumes the fixture lists channel 3012 at index 11 of xuetuans.
		assertTrue(TestApp.server.state.getJSONArray("xuetuans").getJSONObject(11).getJSONArray("members")
				.toString().contains("10001"));
	}

	@Test
	public void aRefusedJoinShowsWhyAndOpensMembership() throws Exception {
		SignIn.as("xiaohong", "654321");
		ChargeActivity activity = open(2, "3003", 30);
		confirmJoin(activity);

		Wait.until(() -> activity.isFinishing());
		// The server's refusal text is shown as a toast; the screen then opens membership and the
		// balance stays at 1000.
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertEquals(HuiyuanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1000, Accounts.balance("10002"));
	}

	@Test
	public void withoutMoneyThePayMenuOffersAlipayOnly() {
		ChargeActivity activity = open(0, "3003", 80);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.charge_no_money).getVisibility());
		assertEquals("去充值", ((Button) activity.findViewById(R.id.charge_btn)).getText().toString());
		activity.findViewById(R.id.charge_btn).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.pay_menu_tenpay).performClick();
		// Tenpay only shows a not-available toast and starts nothing, so the next result-starting
		// activity must be the Alipay one.
		assertEquals("支付功能暂未开通", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.pay_menu_zhifubao).performClick();

		ShadowActivity.IntentForResult ali = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AliPayActivity.class.getName(), ali.intent.getComponent().getClassName());
		// RESULT_OK from Alipay swaps the no-money panel for the success panel.
		shadowOf(activity).receiveResult(ali.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.charge_success).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.charge_no_money).getVisibility());
	}

	@Test
	public void invitingSharesTheInvitationCode() throws Exception {
		SignIn.as("xiaoming", "123456");
		ChargeActivity activity = open(0, "3003", 80);
		activity.findViewById(R.id.invite_btn).performClick();

		// The invitation code is fetched asynchronously, so the wait is for the share dialog
		// itself, not just any dialog.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_invitecode) != null);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) share.findViewById(R.id.tv_invitecode)).getText().toString().contains("XT10001"));
		GridView grid = (GridView) share.findViewById(R.id.grid_share);
		// Position 2 of the share grid posts to WEIXIN_CIRCLE, with a target URL carrying the
		// code.
		grid.performItemClick(null, 2, 2);
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, activity.socialService.lastPosted);
		assertTrue(activity.socialService.targetUrl.endsWith("invitation_code=XT10001"));
	}

	@Test
	public void invitingAsksASignedOutUserToSignIn() {
		// No sign-in here, so inviting sends the user to login with inside_login set.
		ChargeActivity activity = open(0, "3003", 80);
		activity.findViewById(R.id.invite_btn).performClick();

		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("inside_login", false));
	}
}
