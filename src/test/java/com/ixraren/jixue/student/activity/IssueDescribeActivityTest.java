/*
 * Opens the description editor with an old text in the issue_dsc extra and checks the field shows
 * it. Saving an edit must give result code 200 with the new text under the text extra; a reopened
 * editor closed with home must give RESULT_CANCELED.
 */
package com.ixraren.jixue.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixraren.xuetuan.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueDescribeActivityTest {

	/**
	 * Each call builds a fresh activity, so the second half of the test does not see the first
	 * half's edit.
	 */
	private IssueDescribeActivity open() {
		return Robolectric.buildActivity(IssueDescribeActivity.class,
				new Intent().putExtra("issue_dsc", "旧的描述")).setup().get();
	}

	@Test
	public void savesTheEditedTextAndBackCancels() {
		IssueDescribeActivity describe = open();
		EditText text = (EditText) describe.findViewById(R.id.issue_dsc);
		assertEquals("旧的描述", text.getText().toString());
		text.setText("新的描述");
		describe.findViewById(R.id.name_right).performClick();

		assertTrue(describe.isFinishing());
		assertEquals(200, shadowOf(describe).getResultCode());
		assertEquals("新的描述", shadowOf(describe).getResultIntent().getStringExtra("text"));

		describe = open();
		describe.findViewById(R.id.home).performClick();
		assertTrue(describe.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(describe).getResultCode());
	}
}
