/*
 * Tests run the mobile-binding screens against the fake server held in TestApp, plus the modify
 * path. Data passes between screens through intent extras: the verify screen hands mobile and code
 * to the password screen, while a true modify extra makes it rebind directly. codeSentTo reads the
 * code the server stored for a number under sms_codes.bindmo. listen returns a list that collects
 * the actions of matching local broadcasts.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Binding a mobile: the go-bind prompt, the code check and the password. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivitiesTest {

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JSONObject xiaohong() throws Exception {
		return TestApp.server.user("10002");
	}

	private static String codeSentTo(String mobile) throws Exception {
		// getJSONObject and getString throw JSONException when no code was stored for that mobile,
		// so call this only after the code request has reached the server.
		return TestApp.server.state.getJSONObject("sms_codes").getJSONObject("bindmo").getString(mobile);
	}

	/**
	 * The returned list is filled as broadcasts arrive, so read it after the action under test.
	 */
	private static List<String> listen(String action) {
		List<String> got = new ArrayList<String>();
		TupoApplication.localBroadcastManager.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, new IntentFilter(action));
		return got;
	}

	@Test
	public void goBindPromptHasTwoVariantsAndOpensTheVerifyScreen() {
		GOBindMobileActivity plain = Robolectric.buildActivity(GOBindMobileActivity.class).setup().get();
		assertEquals("手机绑定", text(plain, R.id.home_left));
		assertEquals(plain.getString(R.string.go_bind_mention1), text(plain, R.id.txt_mention));

		// Source 14 selects the invite variant of the title and mention text; without the extra
		// the plain variant shows.
		GOBindMobileActivity invite = Robolectric.buildActivity(GOBindMobileActivity.class,
				new Intent().putExtra("source", 14)).setup().get();
		assertEquals("邀请送流量", text(invite, R.id.home_left));
		assertEquals(invite.getString(R.string.go_bind_mention2), text(invite, R.id.txt_mention));
		invite.findViewById(R.id.btn).performClick();
		assertEquals(BindMobileVerifyMobileActivity.class.getName(),
				shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
		// The prompt finishes itself once it has started the verify screen.
		assertTrue(invite.isFinishing());
	}

	@Test
	public void codeIsSentCountedDownAndCheckedBeforeThePasswordScreen() throws Exception {
		SignIn.as("xiaohong", "654321");
		BindMobileVerifyMobileActivity a = Robolectric.buildActivity(BindMobileVerifyMobileActivity.class).setup().get();
		a.findViewById(R.id.get_verify_code).performClick();
		// An empty number is rejected locally with a toast, before any request.
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

		type(a, R.id.mobile_num, "13700001111");
		a.findViewById(R.id.get_verify_code).performClick();
		// The button is disabled at once on click, before the server answers, so a second tap
		// cannot send another request.
		assertFalse(a.findViewById(R.id.get_verify_code).isClickable());
		Wait.until(() -> "已发送，请查看".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send the button counts down from 60 seconds, and the next-step action
		// becomes visible.
		Wait.until(() -> text(a, R.id.get_verify_code).equals("60秒后重发"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.name_right).getVisibility());
		assertEquals("下一步", text(a, R.id.name_right));

		a.findViewById(R.id.name_right).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.verify_code, "1");
		a.findViewById(R.id.name_right).performClick();
		// A wrong code ("1") must not reach the password screen; the sleep gives the server round
		// trip time to finish before absence is asserted.
		Thread.sleep(300);
		Wait.until(() -> true);
		assertNull(shadowOf(a).getNextStartedActivity());

		type(a, R.id.verify_code, codeSentTo("13700001111"));
		a.findViewById(R.id.name_right).performClick();
		Wait.until(() -> a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BindMobileSettingPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13700001111", next.getStringExtra("mobile"));
		// The checked code is passed on so the password screen can submit it with the new
		// password.
		assertEquals(codeSentTo("13700001111"), next.getStringExtra("code"));
	}

	@Test
	public void aMobileBoundToAnotherUserGetsNoCode() throws Exception {
		SignIn.as("xiaohong", "654321");
		BindMobileVerifyMobileActivity a = Robolectric.buildActivity(BindMobileVerifyMobileActivity.class).setup().get();
		// This number already belongs to account 10001, so the request is refused: the button
		// becomes clickable again and the next step stays hidden.
		type(a, R.id.mobile_num, "13812345678");
		a.findViewById(R.id.get_verify_code).performClick();
		Wait.until(() -> a.findViewById(R.id.get_verify_code).isClickable());
		assertEquals(View.GONE, a.findViewById(R.id.name_right).getVisibility());
	}

	@Test
	public void passwordsMustMatchThenMobileAndPasswordAreBound() throws Exception {
		SignIn.as("xiaohong", "654321");
		// Seeds the code the server expects, because this test opens the password screen directly
		// without the verify step.
		TestApp.server.state.put("sms_codes", new JSONObject().put("bindmo", new JSONObject().put("13700001111", "246810")));
		List<String> changes = listen("mobile.psw.changed");
		BindMobileSettingPasswordActivity a = Robolectric.buildActivity(BindMobileSettingPasswordActivity.class,
				new Intent().putExtra("mobile", "13700001111").putExtra("code", "246810")).setup().get();

		a.findViewById(R.id.verify_password).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.password, "abc123");
		type(a, R.id.re_password, "abc124");
		a.findViewById(R.id.verify_password).performClick();
		// The mismatch is caught locally, before any request.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

		type(a, R.id.re_password, "abc123");
		a.findViewById(R.id.verify_password).performClick();
		Wait.until(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("13700001111", TupoApplication.dataStore.user.mobile);
		// Exactly one change broadcast is sent, so listeners such as the settings screen redraw
		// once.
		assertEquals("[mobile.psw.changed]", changes.toString());
		assertEquals("13700001111", xiaohong().getString("mobile"));
		assertEquals("abc123", xiaohong().getString("password"));
	}

	@Test
	public void withoutAMobileThePasswordScreenCloses() {
		// Without a mobile extra the screen shows a toast and finishes during setup.
		BindMobileSettingPasswordActivity a = Robolectric.buildActivity(BindMobileSettingPasswordActivity.class).setup().get();
		assertEquals("手机号码为空", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void modifyMobileRebindsDirectlyWithTheCode() throws Exception {
		SignIn.as("xiaoming", "123456");
		ModifyMobileActivity modify = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
		modify.findViewById(R.id.btn).performClick();
		Intent verify = shadowOf(modify).getNextStartedActivity();
		// The modify screen's button tags the verify intent with modify=true, which this test then
		// reuses.
		assertTrue(verify.getBooleanExtra("modify", false));

		List<String> changes = listen("mobile.psw.changed");
		BindMobileVerifyMobileActivity a = Robolectric.buildActivity(BindMobileVerifyMobileActivity.class, verify).setup().get();
		type(a, R.id.mobile_num, "13600002222");
		a.findViewById(R.id.get_verify_code).performClick();
		Wait.until(() -> a.findViewById(R.id.name_right).getVisibility() == View.VISIBLE);
		type(a, R.id.verify_code, codeSentTo("13600002222"));
		a.findViewById(R.id.name_right).performClick();
		Wait.until(() -> a.isFinishing());
		assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13600002222", TupoApplication.dataStore.user.mobile);
		assertEquals("13600002222", TestApp.server.user("10001").getString("mobile"));
		// The modify path changes only the mobile; the stored password stays as it was.
		assertEquals("123456", TestApp.server.user("10001").getString("password"));
		assertEquals("[mobile.psw.changed]", changes.toString());
	}
}
