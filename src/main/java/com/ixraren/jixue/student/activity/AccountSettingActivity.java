/*
 * Shows the account's bound mobile number and password status, and sends the user to the bind,
 * change-mobile or change-password screen. refreshAccountInfo reads the cached user in
 * TupoApplication.dataStore, fills the views and sets hasBoundMobile, and onClick uses that flag
 * to pick the next screen. A local broadcast receiver for "mobile.psw.changed" is registered in
 * onCreate and removed in onDestroy. onResume reloads the views only when needRefresh is set.
 */
package com.ixraren.jixue.student.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.xuetuan.student.R;

public class AccountSettingActivity extends BaseActivity {
	private ImageView homeIcon;
	private TextView homeTitle;
	private TextView mobileNumText;
	private TextView bindMobileButton;
	private TextView modifyPasswordButton;
	private TextView passwordStatusText;
	private TextView passwordLabel;
	/**
	 * Holds the result of the last refreshAccountInfo, and onClick relies on it, so it can differ
	 * from dataStore until the next refresh.
	 */
	private boolean hasBoundMobile;
	private BroadcastReceiver mobileChangedReceiver = new MobileChangedReceiver(
			this);
	/**
	 * Package-visible, so code outside this class can set it; onResume consumes it and clears it,
	 * giving at most one refresh each time it is set.
	 */
	boolean needRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_account_settting);
		findViews();
		setupTitle();
		registerReceiver();
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("mobile.psw.changed");
		TupoApplication.localBroadcastManager.registerReceiver(mobileChangedReceiver, intentFilter);
	}

	private void findViews() {
		homeIcon = (ImageView) findViewById(R.id.home);
		homeTitle = (TextView) findViewById(R.id.home_left);
		mobileNumText = (TextView) findViewById(R.id.mobile_num);
		bindMobileButton = (TextView) findViewById(R.id.bind_mobile);
		passwordLabel = (TextView) findViewById(R.id.password);
		passwordStatusText = (TextView) findViewById(R.id.password_status);
		modifyPasswordButton = (TextView) findViewById(R.id.modify_password);
		modifyPasswordButton.setOnClickListener(this);
		bindMobileButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
	}

	private void setupTitle() {
		homeTitle.setText("账号管理");
		refreshAccountInfo();
	}

	private void refreshAccountInfo() {
		// A null mobile and an empty mobile both count as unbound, so maskMobile is only reached
		// with a non-empty value.
		hasBoundMobile = !TextUtils.isEmpty(TupoApplication.dataStore.user.mobile);
		if (hasBoundMobile) {
			mobileNumText.setText(maskMobile());
			passwordLabel.setText("密 码");
			bindMobileButton.setText("修  改");
			modifyPasswordButton.setText("修  改");
			passwordStatusText.setText("******");
			modifyPasswordButton.setVisibility(View.VISIBLE);
		} else {
			passwordLabel.setText("密 码");
			passwordStatusText.setText("未设置");
			bindMobileButton.setText("绑  定");
			mobileNumText.setText("未绑定");
			modifyPasswordButton.setVisibility(View.GONE);
		}
	}

	private String maskMobile() {
		String mobile = TupoApplication.dataStore.user.mobile;
		StringBuilder stringBuilder = new StringBuilder();
		// Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
		// four characters or fewer are shown unmasked.
		if (mobile.length() > 4) {
			stringBuilder.append(mobile.subSequence(0, 3)).append("****")
					.append(mobile.substring(mobile.length() - 4, mobile.length()));
		} else {
			stringBuilder.append(mobile);
		}
		return stringBuilder.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			refreshAccountInfo();
		}
		needRefresh = false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.bind_mobile:
			if (hasBoundMobile) {
				startActivity(new Intent(this,ModifyMobileActivity.class));
			} else {
				startActivity(new Intent(this,BindMobileVerifyMobileActivity.class));
			}
			break;
		case R.id.modify_password:
			// The password button is hidden when no mobile is bound, and this check also ignores
			// clicks in that state.
			if (hasBoundMobile) {
				Intent i = new Intent(this,ModifyPasswordActivity.class);
				startActivity(i);
			}
			break;
		case R.id.home:
			goBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the local broadcast manager stops delivering
		// to this finished activity.
		TupoApplication.localBroadcastManager.unregisterReceiver(mobileChangedReceiver);
	}

}
