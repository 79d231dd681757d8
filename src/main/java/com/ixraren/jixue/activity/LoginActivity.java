/*
 * Hosts LoginView and handles responses in onResponse, which ignores any non-zero server code. A
 * successful SMS code request shows a toast. A successful login parses and stores the profile,
 * sets login mode 1 in memory and prefs, saves the user name and clears the inputs. It then
 * broadcasts "state.changed" and closes.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.TeacherParser;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.widget.self.LoginView;

import org.json.JSONObject;

/**
 * 登录页：显示 LoginView，登录成功后保存用户并通知各页。
 */
public class LoginActivity extends BaseActivity {

	private static final int REQUEST_LOGIN = 100;
	private static final int REQUEST_SMS_CODE = 103;

	private LoginView loginView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginView = (LoginView) findViewById(R.id.login_view);
		loginView.setOnDataChangeListner(this);
	}

	@Override
	public void onResponse(ApiEvent event) {
		// super runs for every response, including failed ones that return right after.
		super.onResponse(event);
		if (event.response.code != 0) {
			return;
		}
		if (event.requestId == REQUEST_SMS_CODE) {
			ToastUtil.show(R.string.sms_code_sent);
		} else if (event.requestId == REQUEST_LOGIN) {
			try {
				// Only the "detail" object is kept; a body without it throws JSONException and
				// lands in the catch.
				String selfInfo = new JSONObject(event.response.body).getJSONObject("detail").toString();
				// Parsing before storing means malformed profile data is never saved and the login
				// steps after the catch do not run.
				TeacherParser.parseSelfInfo(selfInfo);
				PrefsManager.getInstance().putString("selfInfo", selfInfo);
			} catch (Exception e) {
				ToastUtil.show(R.string.network_error);
				return;
			}
			// Login mode is kept both on TupoApplication and in prefs.
			TupoApplication.loginMode = 1;
			PrefsManager.getInstance().putInt("login_mode", 1);
			loginView.saveUserName();
			loginView.clearInputs();
			// Sent after every piece of state is saved, so receivers see the new login state.
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("state.changed"));
			goBack();
		}
	}
}
