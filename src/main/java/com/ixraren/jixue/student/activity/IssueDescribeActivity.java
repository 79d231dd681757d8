/*
 * Edits a description passed in as the issue_dsc extra and returns it to the caller. Saving
 * returns the text under the "text" extra with result code 200, while the home button and the back
 * key return RESULT_CANCELED.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.student.R;

public class IssueDescribeActivity extends BaseActivity {
	
	private EditText descriptionEdit;
	
	private TextView titleView,saveButton;
	
	private Intent requestIntent,resultIntent;
	
	private static String defaultText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_issue_describe);
		initView();
	}

	private void initView() {
		titleView = (TextView) this.findViewById(R.id.home_left);
		titleView.setText(R.string.title_activity_back);
		this.findViewById(R.id.home).setOnClickListener(this);
		
		saveButton = (TextView) this.findViewById(R.id.name_right);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText(ResUtil.getString(R.string.save));
		saveButton.setOnClickListener(this);
		
		descriptionEdit = (EditText) this.findViewById(R.id.issue_dsc);
		requestIntent = this.getIntent();
		// A missing extra gives null, which leaves the field empty.
		descriptionEdit.setText(requestIntent.getStringExtra("issue_dsc"));
		resultIntent = new Intent();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			this.setResult(RESULT_CANCELED, null);
			goBack();
			break;
		case R.id.name_right:
			resultIntent.putExtra("text", descriptionEdit.getText().toString());
			// Callers must check for 200, not RESULT_OK, to receive the saved text.
			this.setResult(200, resultIntent);
			goBack();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back reports a cancel, so text typed since opening is dropped.
		this.setResult(RESULT_CANCELED, null);
		goBack();
	}
	


}
