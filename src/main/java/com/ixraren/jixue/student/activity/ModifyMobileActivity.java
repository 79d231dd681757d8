/*
 * Screen that shows the user's current mobile number and one button that opens
 * BindMobileVerifyMobileActivity in modify mode. It closes itself after the button or the home
 * view is tapped.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.student.R;

/**
 * 修改手机号（最简形式）：显示当前手机号，按钮进入校验页直接改绑（"modify"）。
 */
public class ModifyMobileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with the bind-mobile flow, which is why the title and button text
		// are set in code below.
		setContentLayout(this, R.layout.activity_go_bind_mobile);
		((TextView) findViewById(R.id.home_left)).setText(R.string.modify_mobile_title);
		((TextView) findViewById(R.id.txt_mention)).setText(getString(R.string.current_mobile,
				TupoApplication.dataStore.user.mobile));
		TextView button = (TextView) findViewById(R.id.btn);
		button.setText(R.string.modify_mobile);
		// This activity is the click listener for both the button and home, and onClick tells them
		// apart by view id.
		button.setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class's onClick always runs first.
		super.onClick(v);
		if (v.getId() == R.id.btn) {
			// The "modify" extra set to true puts the verify screen into change-number mode
			// instead of first-time binding.
			startActivity(new Intent(this, BindMobileVerifyMobileActivity.class).putExtra("modify", true));
			// goBack follows straight away, so this screen does not wait for a result from the
			// verify screen.
			goBack();
		} else if (v.getId() == R.id.home) {
			goBack();
		}
	}
}
