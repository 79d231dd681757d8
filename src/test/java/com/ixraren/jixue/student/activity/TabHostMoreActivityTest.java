/*
 * Checks the more tab signed in and signed out. It covers the profile fields, the member and
 * sign-in redirects, the invitation share dialog and its SSO result forwarding, row binding in
 * CommonListWidget, and the empty-signature placeholder. Each test idles the main looper after
 * setup so the profile load posted there has updated the views.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.activity.LoginActivity;
import com.ixraren.test.SignIn;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.bean.MenuBean;
import com.ixraren.xuetuan.widget.self.CommonListWidget;
import com.ixraren.xuetuan.student.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabHostMoreActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void signedInProfileAndInvitationShare() throws Exception {
		SignIn.as("xiaoming", "123456");
		TabHostMoreActivity activity = Robolectric.buildActivity(TabHostMoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明", text(activity, R.id.mine_name));
		assertEquals("(ID 10001)", text(activity, R.id.mine_id));
		assertEquals("好好学习", text(activity, R.id.signature));
		assertEquals("Lv3", text(activity, R.id.level));
		assertEquals(View.GONE, activity.findViewById(R.id.login_tips).getVisibility());

		activity.findViewById(R.id.more_money).performClick();
		// The more_money row opens HuiyuanActivity directly for a signed-in user.
		assertEquals(HuiyuanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.more_invit).performClick();
		// shareDialog and shareService are activity fields read directly; the dialog exists only
		// after the invite row is clicked, so the wait checks for null first.
		Wait.until(() -> activity.shareDialog != null && activity.shareDialog.isShowing());
		assertTrue(((TextView) activity.shareDialog.findViewById(R.id.tv_invitecode)).getText().toString().contains("XT10001"));
		GridView grid = (GridView) activity.shareDialog.findViewById(R.id.grid_share);
		// Grid position 2 shares to WEIXIN_CIRCLE and closes the dialog, and the target link ends
		// with the invitation code.
		grid.performItemClick(null, 2, 2);
		assertFalse(activity.shareDialog.isShowing());
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, activity.shareService.lastPosted);
		assertTrue(activity.shareService.targetUrl.endsWith("invitation_code=XT10001"));

		// the SSO result goes to the handler registered for the request code
		UMSsoHandler handler = new UMSsoHandler(5);
		activity.shareService.getConfig().setSsoHandler(handler);
		// onActivityResult must pass the result on to the handler registered under request code 5,
		// which records the result code.
		activity.onActivityResult(5, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, handler.lastResultCode);
	}

	@Test
	public void signedOutShowsDefaultPhotoAndAsksForSignIn() {
		TabHostMoreActivity activity = Robolectric.buildActivity(TabHostMoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageView photo = (ImageView) activity.findViewById(R.id.mine_photo);
		assertEquals(R.drawable.default_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_tips).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mine_name).getVisibility());
		// Signed out, a row such as collection opens the login screen with inside_login true
		// instead of its own screen.
		activity.findViewById(R.id.more_collection).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("inside_login", false));
	}

	@Test
	public void aMenuBeanTagBindsAFreshRow() {
		TabHostMoreActivity activity = Robolectric.buildActivity(TabHostMoreActivity.class).setup().get();
		// A fresh row is bound by setTag alone: a MenuBean of type 2 must show gold_num and hide
		// txt_mention.
		CommonListWidget row = new CommonListWidget(activity);
		MenuBean gold = new MenuBean();
		gold.url = "";
		gold.title = "金币";
		gold.type = 2;
		gold.rightText = "";
		row.setTag(gold);
		assertEquals(View.VISIBLE, row.findViewById(R.id.gold_num).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.txt_mention).getVisibility());
	}

	@Test
	public void emptySignatureShowsPlaceholder() throws Exception {
		SignIn.as("xiaohong", "654321");
		TabHostMoreActivity activity = Robolectric.buildActivity(TabHostMoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// This signed-in user has no signature, so the placeholder text is shown in its place.
		assertEquals("Ta很懒，什么也没留下~~", text(activity, R.id.signature));
	}
}
