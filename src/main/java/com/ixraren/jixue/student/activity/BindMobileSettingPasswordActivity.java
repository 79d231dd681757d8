/*
 * Final step of mobile binding: takes the mobile and verification code handed over by the verify
 * screen, asks for a password twice, and posts all four values to the user-setting endpoint. On a
 * zero response code it broadcasts "mobile.psw.changed", stores the mobile on the cached user and
 * closes.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;

/*
 * 为手机号绑定设置密码
 */
public class BindMobileSettingPasswordActivity extends BaseActivity {
	private ImageView homeIcon;
	private TextView homeTitle;
	private EditText passwordInput;
	private EditText rePasswordInput;
	private TextView verifyPasswordButton;
	private String mobile;
	private String password;
	private String rePassword;
	private String verifyCode;
	/**
	 * Request id that comes back in ApiEvent.requestId, so onResponse can match the set-password
	 * reply.
	 */
	private final int typeSetPassword = 0x00;
	private View.OnFocusChangeListener focusListener = new PasswordFocusListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_bind_mobile_setting_password);
		bindViews();
		initData();
	}

	private void bindViews() {
		homeIcon = (ImageView) findViewById(R.id.home);
		homeTitle = (TextView) findViewById(R.id.home_left);
		passwordInput = (EditText) findViewById(R.id.password);
		rePasswordInput = (EditText) findViewById(R.id.re_password);
		verifyPasswordButton = (TextView) findViewById(R.id.verify_password);
		verifyPasswordButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
	}

	private void initData() {
		homeTitle.setText("设置手机登录密码");
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("code");
		// goBack does not return from this method, so the focus listeners below are still
		// attached.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show("手机号码为空");
			goBack();
		}
		passwordInput.setOnFocusChangeListener(focusListener);
		rePasswordInput.setOnFocusChangeListener(focusListener);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.verify_password:
			// checkPasswords must run first, because it fills the password and rePassword fields
			// that the request sends.
			if (checkPasswords()) {
				new ApiRequest(typeSetPassword, ApiPaths.USER_SETTING,
						ApiRequest.METHOD_POST, this).send("action",
						"soumo",
						"mobile", mobile, "code", verifyCode, "password2",
						password, "password3", rePassword);
			}
			break;
		case R.id.home:
			goBack();
			break;
		default:
			break;
		}
	}

	private boolean checkPasswords() {
		boolean ok = false;
		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtil.show("密码不能为空");
		} else {
			// Read only once the first password is non-empty; the comparison is exact, so
			// surrounding spaces count.
			rePassword = rePasswordInput.getText().toString();
			if (!password.equals(rePassword)) {
				ToastUtil.show("两次密码输入不一致");
			} else {
				ok = true;
			}
		}
		return ok;
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		switch (event.requestId) {
		case typeSetPassword:
			// A non-zero code leaves the screen open and the cached user unchanged.
			if (event.response.code == 0) {
				TupoApplication.localBroadcastManager.sendBroadcast(new Intent(
						"mobile.psw.changed"));
				TupoApplication.dataStore.user.mobile = mobile;
				setResult(RESULT_OK);
				goBack();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void goBack() {
		// Every exit through goBack reports RESULT_OK, including the home button and the
		// empty-mobile exit, so the verify screen's onActivityResult closes that screen in all of
		// these cases.
		setResult(RESULT_OK);
		super.goBack();
	}
}
