/*
 * First step of binding or changing a mobile number: sends a verification code to the entered
 * number, then has the server check the code. A successful send starts a 60-second CountdownThread
 * whose UI updates are posted back with runOnUiThread. In plain binding, a successful check hands
 * mobile and code on to BindMobileSettingPasswordActivity. With the "modify" extra set, the number
 * and code go straight to the user-setting endpoint, and on success the "mobile.psw.changed"
 * broadcast is sent and the cached user is updated.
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
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;

/*
 * 绑定手机号页面，校验手机号
 */
public class BindMobileVerifyMobileActivity extends BaseActivity {
	private static final int typeSetPassword = 0x00;
	/**
	 * typeGetCode and typeBind are request ids that ApiEvent.requestId carries back to onResponse.
	 */
	private static final int typeGetCode = 0x01;
	private static final int typeBind = 0x02;
	private ImageView homeIcon;
	private TextView homeTitle;
	private EditText mobileInput;
	/**
	 * Package-visible; it is made unclickable when a code request is sent and clickable again when
	 * that request fails.
	 */
	TextView verifyCodeButton;
	private TextView nextButton;
	private EditText verifyCodeInput;
	private String mobile;
	private String code;
	/**
	 * Read once from the "modify" extra; it decides both which request name_right sends and what a
	 * successful typeBind response does.
	 */
	private boolean isModify;
	private View.OnFocusChangeListener focusListener = new MobileFocusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_bind_mobile_verify_mobile);
		bindViews();
		initData();
	}

	private void bindViews() {
		homeIcon = (ImageView) findViewById(R.id.home);
		homeTitle = (TextView) findViewById(R.id.home_left);
		mobileInput = (EditText) findViewById(R.id.mobile_num);
		nextButton = (TextView) findViewById(R.id.name_right);
		verifyCodeButton = (TextView) findViewById(R.id.get_verify_code);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		homeIcon.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
	}

	private void initData() {
		homeTitle.setText("绑定手机号");
		nextButton.setText("下一步");
		verifyCodeButton.setText("获取验证码");
		verifyCodeButton.setClickable(true);
		isModify = getIntent().getBooleanExtra("modify", false);
		verifyCodeInput.setOnFocusChangeListener(focusListener);
		mobileInput.setOnFocusChangeListener(focusListener);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.get_verify_code:
			if (checkMobile()) {
				new ApiRequest(
						typeGetCode,
						ApiPaths.MOBILE_CODE,
						ApiRequest.METHOD_POST,
						this)
						.send(
								"reason",
								"bindmo",
								"action",
								"send",
								"mobile", mobile);
				// Stays disabled until the response: a non-zero code or onRequestError re-enables
				// it, and success leaves it off here.
				verifyCodeButton.setClickable(false);
			}
			break;
		case R.id.name_right:
			// The && short-circuits, so the code field is read only after a non-empty mobile; both
			// checks store the raw text in mobile and code for the request and for onResponse.
			if (checkMobile() && checkVerifyCode()) {
				// Both branches use typeBind, so onResponse checks isModify again to tell them
				// apart.
				if (isModify) {
					new ApiRequest(
							typeBind,
							ApiPaths.USER_SETTING,
							ApiRequest.METHOD_POST,
							this)
							.send(
									"action",
									"soumo",
									"mobile", mobile, "code", code);
				} else {
					new ApiRequest(
							typeBind,
							ApiPaths.MOBILE_CODE,
							ApiRequest.METHOD_POST,
							this).send(
							"reason",
							"bindmo",
							"action",
							"check",
							"mobile", mobile, "code", code);
				}
			}
			break;
		case R.id.home:
			goBack();
			break;
		default:
			break;
		}
	}

	private boolean checkMobile() {
		mobile = mobileInput.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show("手机号码不能为空");
			return false;
		}
		return true;
	}

	private boolean checkVerifyCode() {
		code = verifyCodeInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show("验证码不能为空");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Matches the request code passed to startActivityForResult when opening the password
		// screen, and that screen reports RESULT_OK on every goBack.
		case 0x00:
			switch (resultCode) {
			case RESULT_OK:
				goBack();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		switch (event.requestId) {
		case typeGetCode:// 发送验证码
			if (event.response.code == 0) {
				nextButton.setVisibility(View.VISIBLE);
				ToastUtil.show("已发送，请查看");
				new CountdownThread().start();
			} else {
				verifyCodeButton.setClickable(true);
			}
			break;
		case typeBind:// 校验验证码并绑定手机号
			if (event.response.code == 0) {
				if(isModify){
					ToastUtil.show("手机号绑定成功");
					TupoApplication.localBroadcastManager.sendBroadcast(new Intent("mobile.psw.changed"));
					TupoApplication.dataStore.user.mobile = mobile;
					goBack();
				}else{
					Intent intent = new Intent(this,
							BindMobileSettingPasswordActivity.class);
					intent.putExtra("mobile", mobile);
					intent.putExtra("code", code);
					startActivityForResult(intent, 0x00);
					goBack();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestError(int type, int errorCode, String errorMessage) {
		super.onRequestError(type, errorCode, errorMessage);
		// Re-enables the button after a failed request of any type, not only the code send.
		verifyCodeButton.setClickable(true);
	}

	class CountdownThread extends Thread {
		/**
		 * Counts from 60 down to 1, one value per second, shown through showCountdown; the
		 * decrement happens after the value is passed.
		 */
		private int secondsLeft = 60;

		private CountdownThread() {
		}

		BindMobileVerifyMobileActivity getActivity() {
			return BindMobileVerifyMobileActivity.this;
		}

		@Override
		public void run() {
			while (secondsLeft > 0) {
				showCountdown(secondsLeft--);
				try {
					sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// This runs off the UI thread, so the button reset is posted to the UI thread like
			// every countdown step.
			runOnUiThread(new ResetVerifyButtonRunnable(this));
		}
	}

	private void showCountdown(int secondsLeft) {
		runOnUiThread(new ShowCountdownRunnable(this, secondsLeft));
	}
}
