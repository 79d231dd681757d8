/*
 * Robolectric test of XuetuanTimetableActivity that reuses the open and courses helpers of
 * com.ixraren.jixue.activity.XuetuanTimetableActivityTest. It waits for the loaded course names,
 * then reads the list's child views by position: the second row must carry the weekday-and-date
 * text and the third the footer.
 */
package com.ixraren.jixue.student.activity;

import static com.ixraren.jixue.activity.XuetuanTimetableActivityTest.courses;
import static com.ixraren.jixue.activity.XuetuanTimetableActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.test.Wait;
import com.ixraren.xuetuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XuetuanTimetableActivityTest {

	@Test
	public void showsTheCoursesWithWeekdayDateAndTimeAndTheStudentFooter() {
		XuetuanTimetableActivity activity = open(XuetuanTimetableActivity.class, 1);
		// The courses arrive from the server on another thread; Wait.until runs the main looper so
		// that they reach the list before any row is read.
		Wait.until(() -> courses(activity).equals("集合与函数,函数的单调性"));

		ListView list = (ListView) activity.findViewById(R.id.list);
		assertEquals("周一 2015-09-14",
				((TextView) list.getChildAt(1).findViewById(R.id.course_date)).getText().toString());
		assertEquals("上课时间如有变动，以学团通知为准",
				((TextView) list.getChildAt(2).findViewById(R.id.timetable_foot)).getText().toString());
	}
}
