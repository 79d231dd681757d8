/*
 * Walks the issue form through the screens it launches: teacher list, tag picker, description
 * editor, crop and gallery. Each is built from the intent the form started and closed with its
 * result handed back; the deadline dialog and reward bar are driven in place. Submissions are read
 * back from the test server's questions and uploads. next and handBack share the request field, so
 * each handBack must follow the next call for the same screen.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixraren.jixue.activity.CropImageActivity;
import com.ixraren.jixue.activity.GalleryActivity;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.util.PathUtil;
import com.ixraren.test.SignIn;
import com.ixraren.test.TestApp;
import com.ixraren.test.Wait;
import com.ixraren.xuetuan.student.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SubmitIssueActivityTest {

	/**
	 * Decoded and written to album.png as the picture picked from the album.
	 */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mM4YWQERwzEcQDxIxLBc7SLTwAAAABJRU5ErkJggg==";

	private SubmitIssueActivity submit;
	/**
	 * Set by next and read by handBack, so it names the screen started last.
	 */
	private ShadowActivity.IntentForResult request;

	private void open(Intent intent) {
		submit = Robolectric.buildActivity(SubmitIssueActivity.class, intent).setup().get();
	}

	private void click(int id) {
		submit.findViewById(id).performClick();
	}

	/** The screen the submit screen started, running. */
	private <T extends Activity> T next(Class<T> screen) {
		// Takes the form's next for-result start, checks it targets the expected class, and builds
		// that class from the same intent so it sees the extras the form sent.
		request = shadowOf(submit).getNextStartedActivityForResult();
		assertEquals(screen.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, request.intent).setup().get();
	}

	/** Hands the closed screen's result back to the submit screen. */
	private void handBack(Activity screen) {
		// Waits for the screen to finish, then passes its code and intent to the form under the
		// original request intent, since Robolectric does not deliver results between built
		// activities.
		Wait.until(screen::isFinishing);
		shadowOf(submit).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private GridView photos() {
		return (GridView) submit.findViewById(R.id.image_grid);
	}

	/** The add cell, an album picture, the crop screen, then the upload. */
	private void addPhoto() throws Exception {
		// The last grid cell is the add cell: with n photos the adapter counts n + 1, so the add
		// cell is at count - 1.
		int count = photos().getAdapter().getCount();
		photos().performItemClick(null, count - 1, count - 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		File picture = new File(PathUtil.cacheDir, "album.png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(Base64.decode(PNG, Base64.DEFAULT));
		out.close();
		ShadowActivity.IntentForResult album = shadowOf(submit).getNextStartedActivityForResult();
		// The album pick uses request code 14; its RESULT_OK result carries the file Uri, after
		// which the form starts the crop screen.
		assertEquals(14, album.requestCode);
		shadowOf(submit).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		CropImageActivity crop = next(CropImageActivity.class);
		crop.findViewById(R.id.crop_confirm).performClick();
		handBack(crop);
		Wait.until(() -> photos().getAdapter().getCount() == count + 1);
	}

	private JSONObject question() throws Exception {
		// The form finishing marks the submit as done, and the newest entry of questions is the
		// one just posted.
		Wait.until(submit::isFinishing);
		JSONArray questions = TestApp.server.state.getJSONArray("questions");
		return questions.getJSONObject(questions.length() - 1);
	}

	@Test
	public void asksATeacherWithSubjectTagsDescriptionDeadlineRewardAndPhoto() throws Exception {
		SignIn.as("xiaoming", "123456");
		open(new Intent());

		click(R.id.teacher_layout);
		RecentContactsActivity contacts = next(RecentContactsActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.contact_list);
		Wait.until(() -> list.getAdapter() != null);
		// Row 1 of the recent contacts is the teacher whose id and name the assertions below
		// expect.
		list.performItemClick(null, 1, 1);
		handBack(contacts);

		click(R.id.tag_add);
		SelectKemuActivity kemu = next(SelectKemuActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		((GridView) kemu.findViewById(R.id.grid_kemu)).performItemClick(null, 1, 1);
		((GridView) kemu.findViewById(R.id.grid_kemu_tag)).performItemClick(null, 2, 2);
		((GridView) kemu.findViewById(R.id.grid_kemu_tag)).performItemClick(null, 3, 3);
		kemu.findViewById(R.id.complete_btn).performClick();
		handBack(kemu);

		click(R.id.dsc_layout);
		IssueDescribeActivity describe = next(IssueDescribeActivity.class);
		((EditText) describe.findViewById(R.id.issue_dsc)).setText("求 f(x) 的最小值");
		describe.findViewById(R.id.name_right).performClick();
		handBack(describe);

		// The positive button accepts the dialog's initial choice, a deadline of tomorrow, which
		// endday checks below as now plus 86400000 ms.
		click(R.id.deadline_layout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((SeekBar) submit.findViewById(R.id.cost_seekbar)).setProgress(5);
		// Progress 5 on the seek bar just above becomes the 5元 label and cost 5 in the question.
		addPhoto();

		assertEquals("李老师", ((TextView) submit.findViewById(R.id.issue_teacher)).getText().toString());
		assertEquals("高中数学", ((TextView) submit.findViewById(R.id.tag1)).getText().toString());
		assertEquals("5元", ((TextView) submit.findViewById(R.id.issue_paid)).getText().toString());
		click(R.id.submit_btn);

		JSONObject q = question();
		assertEquals("10001", q.getString("questioner"));
		assertEquals("20002", q.getString("tutor"));
		assertEquals("2", q.getString("course"));
		assertEquals("203,204", q.getString("tags"));
		assertEquals("数学 高中/函数", q.getString("title"));
		assertEquals("求 f(x) 的最小值", q.getString("text"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000)),
				q.getString("endday"));
		assertEquals(5, q.getInt("cost"));
		JSONObject upload = TestApp.server.state.getJSONArray("uploads").getJSONObject(0);
		// upload_files holds the id the server gave the upload, 1 for the first file, and the
		// server recorded it as qa.jpg whatever the picked file's name.
		assertEquals("[\"1\"]", q.getJSONArray("upload_files").toString());
		assertEquals("qa.jpg", upload.getString("filename"));
		assertTrue(upload.getInt("size") > 0);
	}

	/**
	 * Fills every field but the teacher directly: a hand-made tag result with code 200 whose empty
	 * kemutag1 hides tag1, then text for description and deadline, and reward 3 on the bar.
	 */
	private void fillAllButTeacher() {
		click(R.id.tag_add);
		Intent kemu = new Intent().putExtra("subject_id", "3").putExtra("kemutag_ids", "304")
				.putExtra("kemutag1", "").putExtra("kemutag2", "语法");
		// getNextStartedActivity removes the tag picker's start from the queue, and the same
		// intent serves as the request for the result.
		shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), 200, kemu);
		assertEquals(View.GONE, submit.findViewById(R.id.tag1).getVisibility());
		((TextView) submit.findViewById(R.id.issue_dsc)).setText("一般现在时");
		((TextView) submit.findViewById(R.id.issue_deadline)).setText("2030-01-02 08:00");
		((SeekBar) submit.findViewById(R.id.cost_seekbar)).setProgress(3);
	}

	@Test
	public void eachEmptyFieldIsToldInTurnAndTypeOneNeedsNoTeacher() throws Exception {
		open(new Intent());
		// told and fill run in step: each submit must report the first field still empty, then
		// that field is filled so the next submit passes one more check. A 0 marks the tags, which
		// are filled through a picker result instead of text.
		String[] told = { "指定老师不能为空！", "问题标签不能为空！", "问题描述不能为空！", "截止日期不能为空！", "问题奖励不能为空！" };
		int[] fill = { R.id.issue_teacher, 0, R.id.issue_dsc, R.id.issue_deadline, R.id.issue_paid };
		for (int i = 0; i < told.length; i++) {
			click(R.id.submit_btn);
			assertEquals(told[i], ShadowToast.getTextOfLatestToast());
			if (fill[i] == 0) {
				click(R.id.tag_add);
				shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), 200,
						new Intent().putExtra("subject_id", "3").putExtra("kemutag_ids", "304")
								.putExtra("kemutag1", "语法").putExtra("kemutag2", ""));
			} else {
				((TextView) submit.findViewById(fill[i])).setText("x 1");
			}
		}

		// Type 1 with a contact extra hides the teacher row and sends the contact's id as tutor,
		// so the tag check is the first one to fail.
		SignIn.as("xiaoming", "123456");
		Contact teacher = new Contact();
		teacher.userId = "20003";
		open(new Intent().putExtra("issue_type", 1).putExtra("contact", teacher));
		assertEquals(View.GONE, submit.findViewById(R.id.teacher_layout).getVisibility());
		click(R.id.submit_btn);
		assertEquals("问题标签不能为空！", ShadowToast.getTextOfLatestToast());
		fillAllButTeacher();
		click(R.id.submit_btn);

		JSONObject q = question();
		assertEquals("20003", q.getString("tutor"));
		// The deadline text is split into its day as endday and its hour, 8, as endtime.
		assertEquals("2030-01-02", q.getString("endday"));
		assertEquals(8, q.getInt("endtime"));
		assertEquals(3, q.getInt("cost"));
	}

	@Test
	public void typeOneWithoutAContactClosesWithItsToast() {
		// Type 1 without a contact extra has no teacher to name, so the form toasts and finishes
		// during setup.
		open(new Intent().putExtra("issue_type", 1));

		assertEquals("获取老师信息失败", ShadowToast.getTextOfLatestToast());
		assertTrue(submit.isFinishing());
	}

	@Test
	public void aPhotoRemovedInTheGalleryIsNotSent() throws Exception {
		SignIn.as("xiaoming", "123456");
		Contact teacher = new Contact();
		teacher.userId = "20001";
		open(new Intent().putExtra("issue_type", 1).putExtra("contact", teacher));
		addPhoto();
		addPhoto();

		// Tapping a photo cell opens the gallery at that index; deleting there and going back
		// removes the photo, leaving one photo and the add cell.
		photos().performItemClick(null, 0, 0);
		GalleryActivity gallery = next(GalleryActivity.class);
		assertEquals(0, request.intent.getIntExtra("cur_Index", -1));
		gallery.findViewById(R.id.gallery_delete).performClick();
		gallery.onBackPressed();
		handBack(gallery);
		assertEquals(2, photos().getAdapter().getCount());

		fillAllButTeacher();
		click(R.id.submit_btn);
		// Both photos were uploaded as they were added, as 1 and 2, and only the one still in the
		// grid, 2, is listed.
		assertEquals("[\"2\"]", question().getJSONArray("upload_files").toString());
	}
}
