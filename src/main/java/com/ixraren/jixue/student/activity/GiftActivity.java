/*
 * Lets the user send a money gift to the person given in the intent (pid, optional cid, photo,
 * name). A preset of 5, 10 or 20, or a typed custom amount, is chosen, with 10 selected at start.
 * submitGift validates the amount and posts it with a message. On success, onResponse switches to
 * the second page with the amount the server returns and starts a background countdown. The
 * countdown ticks through the handler once per second and closes the page at zero, or earlier once
 * goBack has set finished.
 */
package com.ixraren.jixue.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixraren.jixue.activity.CommonIssuesActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity {

	private static final int ACTION_SEND_GIFT = 0;

	/**
	 * Option indexes double as positions in optionViews, so the array order at construction must
	 * match; index 3 is the custom amount.
	 */
	private static final int GIFT_INDEX_5 = 0;
	private static final int GIFT_INDEX_10 = 1;
	private static final int GIFT_INDEX_20 = 2;

	public String photoUrl;
	private View firstPage;
	private View secondPage;
	private TextView moneyText;
	private ScrollView giftLayout;
	private EditText messageEdit;

	public String conversationId;
	public int targetId;

	private View option5View;
	private View option10View;
	private View option20View;
	private View optionOtherView;
	private EditText customAmountEdit;
	private TextView customAmountLabel;
	private View[] optionViews;
	private int selectedOption;
	InputMethodManager inputMethodManager;
	TextView countdownText;
	/**
	 * Set by goBack; the countdown thread checks it before each tick and stops early.
	 */
	private boolean finished;
	private TextView sendRedPacketText;
	/**
	 * Shown first and then decremented by the handler, so the text reads 5, 4, 3, 2, 1.
	 */
	int countdownSeconds = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_gift);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		giftLayout = (ScrollView) findViewById(R.id.gift_layout);
		// 点击空白区域可以弹出键盘
		giftLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// This toggles once a touch on the scroll area ends, so each tap shows or hides the
				// keyboard. Returning false lets the ScrollView still scroll.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					// Toggles on every finished tap, so taps alternately show and hide the
					// keyboard; returning false leaves scrolling to the ScrollView.
					inputMethodManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});

		((TextView) findViewById(R.id.home_left))
				.setText(R.string.title_activity_gift);

		findViewById(R.id.home).setOnClickListener(this);
		sendRedPacketText = (TextView) findViewById(R.id.fahongbao);

		Intent info = getIntent();
		conversationId = info.getStringExtra("cid");
		photoUrl = info.getStringExtra("photo");
		targetId = info.getIntExtra("pid", 0);
		sendRedPacketText.setText("给 "+info.getStringExtra("name")+" 发红包");
		initViews();
		selectOption(GIFT_INDEX_10);
	}

	private void initViews() {
		ImageLoader.getInstance().display(photoUrl, (ImageView) findViewById(R.id.photo));

		firstPage = findViewById(R.id.layout_one);
		secondPage = findViewById(R.id.layout_two);

		findViewById(R.id.gift_issue).setOnClickListener(this);

		option5View = findViewById(R.id.gift_5);
		option5View.setOnClickListener(this);

		option10View = findViewById(R.id.gift_10);
		option10View.setOnClickListener(this);

		option20View = findViewById(R.id.gift_20);
		option20View.setOnClickListener(this);

		optionOtherView = findViewById(R.id.gift_other);
		optionOtherView.setOnClickListener(this);

		optionViews = new View[] { option5View, option10View, option20View,
				optionOtherView };
		customAmountEdit = (EditText) findViewById(R.id.gift_other_edit);
		customAmountEdit.setOnClickListener(this);

		findViewById(R.id.submit).setOnClickListener(this);
		messageEdit = (EditText) findViewById(R.id.edit_message);

		moneyText = (TextView) findViewById(R.id.money);
		customAmountLabel = (TextView) findViewById(R.id.gift_other_text);
		countdownText = (TextView) findViewById(R.id.countdown_text);
	}

	@Override
	public void onResponse(ApiEvent e) {
		super.onResponse(e);
		if (e.response.code == 0) {
			switch (e.requestId) {
			case ACTION_SEND_GIFT:
				// The page switch happens before parsing, so a malformed body still shows the
				// second page, but without an amount or a countdown.
				firstPage.setVisibility(View.GONE);
				secondPage.setVisibility(View.VISIBLE);
				try {
					JSONObject body = new JSONObject(e.response.body);

					moneyText.setText(body.getJSONObject("detail").getInt(
							"money")
							+ "元");
					// The countdown runs on its own thread, and each visible update goes through
					// the handler.
					new Thread(new CountdownTask()).start();
				} catch (Exception ex) {
					if (TupoApplication.testMode) {
						ex.printStackTrace();
					}
				}

				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_issue:
			startActivity(new Intent(this, CommonIssuesActivity.class));
			break;
		case R.id.gift_5:
			selectOption(GIFT_INDEX_5);
			break;
		case R.id.gift_10:
			selectOption(GIFT_INDEX_10);
			break;
		case R.id.gift_20:
			selectOption(GIFT_INDEX_20);
			break;
		case R.id.gift_other_edit:
		case R.id.gift_other:
			// Tapping either the custom field or its container selects option 3.
			selectOption(3);
			break;
		case R.id.submit:
			submitGift();
			break;
		case R.id.home:
			goBack();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void goBack() {
		super.goBack();
		// Setting finished after closing lets a running countdown loop exit at its next check.
		finished = true;
	}

	private void selectOption(int option) {
		selectedOption = option;
		if (option == 3) {
			customAmountLabel.setVisibility(View.GONE);
			customAmountEdit.setVisibility(View.VISIBLE);
			customAmountEdit.requestFocus();
		} else if (customAmountEdit.getVisibility() == View.VISIBLE) {
			inputMethodManager.hideSoftInputFromWindow(
					customAmountEdit.getWindowToken(), 0);
			customAmountLabel.setVisibility(View.VISIBLE);
			customAmountEdit.setVisibility(View.GONE);
		}
		for (int i = 0; i < optionViews.length; i++) {
			if (option == i) {
				optionViews[i]
						.setBackgroundResource(R.drawable.back_gift_money_select);
			} else {
				optionViews[i].setBackgroundResource(R.drawable.back_gift_money);
			}
		}
	}

	/**
	 * 发送红包
	 */
	private void submitGift() {
		// Stays 0 when the custom text is empty or not an integer; the check below rejects that,
		// and it also rejects a negative entry such as "-3".
		int amount = 0;
		switch (selectedOption) {
		case GIFT_INDEX_5:
			amount = 5;
			break;
		case GIFT_INDEX_10:
			amount = 10;
			break;
		case GIFT_INDEX_20:
			amount = 20;
			break;
		case 3:
			try {
				amount = Integer.parseInt(customAmountEdit.getText().toString());
			} catch (Exception e) {
				if (TupoApplication.testMode) {
					e.printStackTrace();
				}
			}
			break;
		}
		if (amount <= 0) {
			ToastUtil.show("请输入正确的数字");
			return;
		}
		String msg = messageEdit.getText().toString();
		if (TextUtils.isEmpty(msg)) {
			// An empty message is replaced by a default string resource, so txt is never sent
			// empty.
			msg = ResUtil.getString(R.string.hint_gift_reback);
		}
		// cid is added to the request only when the intent supplied a non-empty one.
		if (TextUtils.isEmpty(conversationId)) {
			new ApiRequest(ACTION_SEND_GIFT, ApiPaths.SEND_GIFT, ApiRequest.METHOD_POST,
					this).send("to_id", String.valueOf(targetId), "money", amount
					+ "", "txt", msg);
		} else {
			new ApiRequest(ACTION_SEND_GIFT, ApiPaths.SEND_GIFT, ApiRequest.METHOD_POST,
					this).send("to_id", String.valueOf(targetId), "money", amount
					+ "", "txt", msg, "cid", conversationId);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 计数器每一秒发送一次消息刷新ui
				countdownText
						.setText("分享红包 还可以领取 (" + countdownSeconds-- + "秒)");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 倒计时结束关闭页
	 *
	 */
	private class CountdownTask implements Runnable {

		@Override
		public void run() {
			// Starting from 5, the loop posts five ticks one second apart, then closes the page;
			// if finished is already true it exits at once, but still calls goBack.
			while (!finished && countdownSeconds > 0) {
				handler.sendEmptyMessage(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				}
			}
			goBack();
		}
	}
}
