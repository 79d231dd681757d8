/*
 * Tests the account settings screen for a user with a bound mobile and one without, and checks
 * that it redraws after the mobile.psw.changed local broadcast. text reads a TextView, and opens
 * clicks a view and returns the class of the activity that click started.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

	private static String text(AccountSettingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String opens(AccountSettingActivity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call answers for the click
		// just made; a click that starts nothing leaves null here and the call fails.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void boundMobileIsMaskedAndLeadsToTheModifyScreens() throws Exception {
		SignIn.as("xiaoming", "123456");
		AccountSettingActivity a = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();

		// Only the first three and last four digits stay visible: 13812345678 becomes 138****5678.
		assertEquals("138****5678", text(a, R.id.mobile_num));
		assertEquals("******", text(a, R.id.password_status));
		assertEquals(View.VISIBLE, a.findViewById(R.id.modify_password).getVisibility());
		assertEquals(ModifyMobileActivity.class.getName(), opens(a, R.id.bind_mobile));
		assertEquals(ModifyPasswordActivity.class.getName(), opens(a, R.id.modify_password));
	}

	@Test
	public void unboundMobileLeadsToBindingAndARedrawFollowsTheChange() throws Exception {
		SignIn.as("xiaohong", "654321");
		ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
		AccountSettingActivity a = controller.get();

		assertEquals("未绑定", text(a, R.id.mobile_num));
		assertEquals("未设置", text(a, R.id.password_status));
		// Without a bound mobile there is no password to modify, so that row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.modify_password).getVisibility());
		assertEquals(BindMobileVerifyMobileActivity.class.getName(), opens(a, R.id.bind_mobile));

		// Paused before the change, so the new mobile can only show up through the redraw on
		// resume.
		controller.pause();
		TupoApplication.dataStore.user.mobile = "13700001111";
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("mobile.psw.changed"));
		Wait.until(() -> true);
		controller.resume();
		// The new number is masked the same way: 13700001111 becomes 137****1111, and the bind row
		// now leads to modifying instead of binding.
		assertEquals("137****1111", text(a, R.id.mobile_num));
		assertEquals(ModifyMobileActivity.class.getName(), opens(a, R.id.bind_mobile));
	}
}
