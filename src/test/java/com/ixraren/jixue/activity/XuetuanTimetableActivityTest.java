/*
 * Tests the xuetuan timetable screen, which lists the courses of one xuetuan and, for role 4,
 * shows an add button that opens the course editor. open() builds any screen with the "contact"
 * and "current_user_role" extras that these screens read, and courses() reads the listed course
 * names. Results are cached: a second screen opened soon after shows the cached list instead of
 * asking the server again. A result of RESULT_OK from the editor makes the timetable load again.
 */
package com.ixraren.jixue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.bean.CourseItem;
import com.ixraren.jixue.model.Contact;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XuetuanTimetableActivityTest {

	/** Opens a timetable screen for xuetuan 3001 with the given role. */
	public static <T extends Activity> T open(Class<T> screen, int role) {
		// Only the contact's channelId is set. Every screen opened this way is for xuetuan 3001.
		Contact contact = new Contact();
		contact.channelId = "3001";
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("contact", contact).putExtra("current_user_role", role)).setup().get();
	}

	public static String courses(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows that are not CourseItem are skipped, so only course names are collected.
			if (list.getItemAtPosition(i) instanceof CourseItem) {
				sb.append(i == 0 ? "" : ",").append(((CourseItem) list.getItemAtPosition(i)).name);
			}
		}
		return sb.toString();
	}

	static void addCourse() throws Exception {
		// Appends course 99 to the first xuetuan in the server's state, so a reload lists it after
		// the two courses that were already there.
		TestApp.server.state.getJSONArray("xuetuans").getJSONObject(0).getJSONArray("courses").put(new JSONObject()
				.put("course_id", "99").put("course_name", "指数函数").put("course_date", "2015-09-21")
				.put("course_time", "19:00-20:30"));
	}

	@Test
	public void showsTheCoursesAndTheAddButtonReloadsAfterAnAdd() throws Exception {
		XuetuanTimetableActivity activity = open(XuetuanTimetableActivity.class, 4);
		Wait.until(() -> courses(activity).equals("集合与函数,函数的单调性"));
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The date cell puts the weekday in front of the course date, and the time cell shows the
		// time range unchanged.
		assertEquals("周一 2015-09-07",
				((TextView) list.getChildAt(0).findViewById(R.id.course_date)).getText().toString());
		assertEquals("19:00-20:30", ((TextView) list.getChildAt(0).findViewById(R.id.course_time)).getText().toString());

		assertTrue(activity.findViewById(R.id.bt_right).isShown());
		activity.findViewById(R.id.bt_right).performClick();
		// The add button must open EditCourseActivity with channel_id "3001" and action 1.
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditCourseActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("3001", add.getStringExtra("channel_id"));
		assertEquals(1, add.getIntExtra("action", 0));

		// the edit screen saves and returns RESULT_OK
		EditCourseActivity edit = Robolectric.buildActivity(EditCourseActivity.class, add).setup().get();
		edit.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());

		// The course is added on the server only after the editor returns. Delivering RESULT_OK to
		// the timetable must trigger a reload that lists it third.
		addCourse();
		shadowOf(activity).receiveResult(add, Activity.RESULT_OK, null);
		Wait.until(() -> courses(activity).equals("集合与函数,函数的单调性,指数函数"));
	}

	@Test
	public void aFreshCacheIsShownWithoutAskingAndOtherRolesHaveNoAddButton() throws Exception {
		XuetuanTimetableActivity first = open(XuetuanTimetableActivity.class, 4);
		Wait.until(() -> courses(first).equals("集合与函数,函数的单调性"));

		addCourse();
		// The second screen is opened after the course was added yet still shows two courses, so
		// it was served from the cache. Role 1 gets no add button.
		XuetuanTimetableActivity second = open(XuetuanTimetableActivity.class, 1);
		assertEquals("集合与函数,函数的单调性", courses(second));
		assertFalse(second.findViewById(R.id.bt_right).isShown());
	}

	@Test
	public void aFailedLoadWithoutCacheShowsRetry() {
		// With the server stopped and nothing cached, the load fails and the retry view shows.
		TestApp.server.stop();
		XuetuanTimetableActivity activity = open(XuetuanTimetableActivity.class, 4);
		Wait.until(() -> activity.findViewById(R.id.retry).isShown());
	}
}
