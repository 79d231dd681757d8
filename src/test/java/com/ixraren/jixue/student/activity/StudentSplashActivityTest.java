/*
 * Exercises the grade page of the splash screen. open optionally saves a grade in the xuetuan
 * preferences and moves the pager to page 3, pickOnWheel clicks a row of grade_select_view, and
 * confirm clicks cofirm and waits for the next screen. Signed out, the chosen grade is stored
 * locally. Signed in, a changed grade reaches the server before the main screen opens, and an
 * unchanged one sends nothing.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixraren.jixue.activity.TupoActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentSplashActivityTest {

	private StudentSplashActivity splash;

	/**
	 * A null argument leaves the preferences as they are; commit writes synchronously, so the
	 * value is in place before the activity is built.
	 */
	private void open(String savedGrade) {
		if (savedGrade != null) {
			TupoApplication.instance.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
					.putString("grade", savedGrade).commit();
		}
		splash = Robolectric.buildActivity(StudentSplashActivity.class).setup().get();
		((android.support.v4.view.ViewPager) splash.findViewById(R.id.view_pager)).setCurrentItem(3);
	}

	private void pickOnWheel(int index) {
		((ViewGroup) ((ViewGroup) splash.findViewById(R.id.grade_select_view)).getChildAt(0))
				.getChildAt(index).performClick();
	}

	private Intent confirm() {
		splash.findViewById(R.id.cofirm).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still take it.
		Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	private String savedGrade() {
		return TupoApplication.instance.getSharedPreferences("xuetuan", Context.MODE_PRIVATE)
				.getString("grade", null);
	}

	@Test
	public void newGradeIsSavedAndOpensTheMainScreen() {
		open(null);
		// Row 11 of the wheel is stored under the grade key as its display text, not as its index.
		pickOnWheel(11);

		assertEquals(TupoActivity.class.getName(), confirm().getComponent().getClassName());
		assertEquals("高二", savedGrade());
	}

	@Test
	public void theFirstEntryIsNoGrade() {
		open(null);
		splash.findViewById(R.id.cofirm).performClick();

		assertEquals("请选择一个年级～", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void signedInUsersNewGradeReachesTheServerBeforeTheMainScreen() throws Exception {
		SignIn.as("xiaoming", "123456");
		open(null);
		pickOnWheel(12);

		assertEquals(TupoActivity.class.getName(), confirm().getComponent().getClassName());
		assertEquals(12, TestApp.server.user("10001").getInt("grade"));
	}

	@Test
	public void unchangedGradeSkipsTheRequest() throws Exception {
		SignIn.as("xiaoming", "123456");
		open(null);
		// The server record is changed after opening and still reads 3 after confirming, which
		// shows no grade update was sent.
		TestApp.server.user("10001").put("grade", 3);

		assertEquals(TupoActivity.class.getName(), confirm().getComponent().getClassName());
		assertEquals(3, TestApp.server.user("10001").getInt("grade"));
	}
}
