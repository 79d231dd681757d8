/*
 * Drives LoginActivity against TestApp.server. It covers signing in by name and password or by an
 * SMS code, the refusal messages, the QQ and WeChat buttons, and the register and
 * forgotten-password links. open builds the activity with inside_login set, and type fills both
 * fields. clickAndWaitForToast clears toasts, clicks, then waits for a toast or for the activity
 * to finish. Results are read from TupoApplication's static state, preferences and the server's
 * state.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.student.activity.TabHostMoreActivity;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.activity.FindPasswordActivity;
import com.ixraren.xuetuan.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Set by open or directly by a test; the helpers below act on it.
	 */
	private LoginActivity login;

	private LoginActivity open() {
		login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("inside_login", true)).setup().get();
		return login;
	}

	private void type(String name, String password) {
		((TextView) login.findViewById(R.id.edit_user_name)).setText(name);
		((TextView) login.findViewById(R.id.edit_user_pwd)).setText(password);
	}

	private void clickAndWaitForToast(int id) {
		// Resetting first makes the wait end only on a toast from this click, and it zeroes the
		// shown count.
		ShadowToast.reset();
		login.findViewById(id).performClick();
		// Finishing also ends the wait, so a click that succeeds without a toast does not hang.
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null || login.isFinishing());
	}

	@Test
	public void signInWithNameAndPasswordStoresTheUserAndTellsTheApp() {
		// The test reaches login the way a user does, from the More tab's collection entry, so the
		// Intent is the one the app builds.
		TabHostMoreActivity more = Robolectric.buildActivity(TabHostMoreActivity.class).setup().get();
		more.findViewById(R.id.more_collection).performClick();
		login = Robolectric.buildActivity(LoginActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		assertEquals("学生登录", ((TextView) login.findViewById(R.id.title)).getText().toString());
		// The spaces around the password must not make the sign-in fail.
		type("xiaoming", " 123456 ");
		login.findViewById(R.id.bt_login).performClick();
		Wait.until(() -> login.isFinishing());

		assertEquals("10001", TupoApplication.dataStore.user.id);
		assertEquals("13812345678", TupoApplication.dataStore.user.mobile);
		assertEquals("小明", TupoApplication.dataStore.user.nickname);
		assertEquals(10, TupoApplication.dataStore.user.gradeId);
		assertEquals(1, TupoApplication.loginMode);
		assertTrue(PrefsManager.getInstance().getString("selfInfo", "").contains("\"id\":\"10001\""));
		assertTrue(PrefsManager.getInstance().getString("Cookie", "").startsWith("session="));
		// "state.changed" redraws the More tab
		Wait.until(() -> "小明".equals(((TextView) more.findViewById(R.id.mine_name)).getText().toString()));
		assertEquals("xiaoming", com.ixraren.jixue.cache.CacheManager.getInstance().get("user_name_str"));

		// the next start keeps the user and the way of signing in
		TupoApplication.loginMode = 0;
		TupoApplication.dataStore.clear();
		TupoApplication.instance.onCreate();
		assertEquals(1, TupoApplication.loginMode);
		assertEquals("10001", TupoApplication.dataStore.user.id);
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() {
		open();
		// With both fields empty, the name is checked first.
		clickAndWaitForToast(R.id.bt_login);
		assertEquals("请输入用户名或手机号", ShadowToast.getTextOfLatestToast());
		// A password of only spaces counts as empty.
		type("xiaoming", "  ");
		clickAndWaitForToast(R.id.bt_login);
		assertEquals("请输入密码或验证码", ShadowToast.getTextOfLatestToast());
		type("xiaoming", "000000");
		clickAndWaitForToast(R.id.bt_login);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// The helper reset the count, so the wrong password produced exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		type("nobody", "1");
		clickAndWaitForToast(R.id.bt_login);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts stores a user or closes the screen.
		assertFalse(TupoApplication.dataStore.hasUser());
		assertFalse(login.isFinishing());
	}

	@Test
	public void signInWithTheSmsCodeSentToTheMobile() throws Exception {
		open();
		type("13900000000", "");
		// A mobile with no account gets no code.
		clickAndWaitForToast(R.id.sms_code);
		assertEquals("该手机号未绑定账号", ShadowToast.getTextOfLatestToast());

		type("13812345678", "");
		clickAndWaitForToast(R.id.sms_code);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The server keeps codes per purpose and per mobile, so the test reads the one just sent.
		String code = TestApp.server.state.getJSONObject("sms_codes").getJSONObject("login").getString("13812345678");
		type("13812345678", code);
		login.findViewById(R.id.bt_login).performClick();
		Wait.until(() -> login.isFinishing());
		assertEquals("10001", TupoApplication.dataStore.user.id);
		// the code is used up
		assertFalse(TestApp.server.state.getJSONObject("sms_codes").getJSONObject("login").has("13812345678"));
	}

	@Test
	public void qqAndWechatAnswerNotSignedIn() {
		// Both buttons answer with a not-signed-in toast and store no user.
		open();
		clickAndWaitForToast(R.id.bt_login_qq);
		assertEquals("QQ登录：未登录", ShadowToast.getTextOfLatestToast());
		clickAndWaitForToast(R.id.bt_login_wechat);
		assertEquals("微信登录：未登录", ShadowToast.getTextOfLatestToast());
		assertFalse(TupoApplication.dataStore.hasUser());
	}

	@Test
	public void registerAndFindPasswordOpen() {
		open();
		type("13812345678", "");
		// The typed mobile is passed on to the find-password screen, and login stays open.
		login.findViewById(R.id.forget_password).performClick();
		Intent find = shadowOf(login).getNextStartedActivity();
		assertEquals(FindPasswordActivity.class.getName(), find.getComponent().getClassName());
		FindPasswordActivity findPassword = Robolectric.buildActivity(FindPasswordActivity.class, find).setup().get();
		assertEquals("13812345678", ((TextView) findPassword.findViewById(R.id.mobile_num)).getText().toString());
		assertFalse(login.isFinishing());

		// Register, unlike find-password, finishes login and sends no from extra.
		login.findViewById(R.id.register).performClick();
		Intent register = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		assertNull(register.getStringExtra("from"));
		assertTrue(login.isFinishing());
		// Building RegisterActivity from that Intent checks that it starts without the extra.
		Robolectric.buildActivity(RegisterActivity.class, register).setup();
	}
}
