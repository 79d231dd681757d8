/*
 * Runs the "me" tab: a header with the stored user's photo, name, ID, signature and level, plus
 * menu rows that each open another screen. Login state is read from the shared data store on
 * create and on every resume. A receiver registered in onCreate and removed in onDestroy also
 * listens for the local "state.changed" broadcast. Most rows run ResUtil.checkLogin before
 * navigating. The invitation row asks the server for the user's code, builds share text and a link
 * from it, and opens a share dialog backed by the share service set up in onCreate.
 */
package com.ixraren.jixue.student.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.activity.BaseTabActivity;
import com.ixraren.jixue.activity.CollectionListActivity;
import com.ixraren.jixue.activity.GalleryActivity;
import com.ixraren.jixue.activity.LoginActivity;
import com.ixraren.jixue.activity.StudentDetailActivity;
import com.ixraren.jixue.activity.SystemSettingActivity;
import com.ixraren.jixue.activity.TabHostIssueActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.adapter.ShareGridAdapter;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.ShareUtil;
import com.ixraren.xuetuan.widget.self.CommonListWidget;
import com.ixraren.xuetuan.student.R;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TabHostMoreActivity extends BaseTabActivity {

	private static final String INVITATION_URL = "http://www.invite.example/activity/invitation?invitation_code=";
	private static final int REQUEST_INVITATION_CODE = 0;
	/**
	 * Sent by refreshLoginState to the handler.
	 */
	static final int MSG_LOGGED_IN = 1;  // 登录
	static final int MSG_LOGGED_OUT = 2;  // 退出登录
	private TextView titleView, homepageView;
	private ImageView avatarView;
	private TextView nameView, idView, signatureView, levelView,loginTipsView;
	/**
	 * The line and invite rows are hidden in initViews, so their click cases run only if something
	 * makes them visible.
	 */
	private CommonListWidget collectionItem, issueItem, moneyItem, lineItem, settingItem, invitationItem, inviteItem;
	private Context context;
	private IntentFilter stateFilter;
	private TextView inviteCodeView;
	private GridView shareGrid;
	AlertDialog shareDialog;
	// --------------- user info ---------------
	private String invitationCode;
	/**
	 * Filled from the invitation response before the share dialog opens.
	 */
	String shareTitle, shareContent, shareUrl, shareImageUrl;

	UMSocialService shareService;
    // 分享item数据
    ArrayList<com.umeng.socialize.bean.SnsPlatform> shareItems = new ArrayList<com.umeng.socialize.bean.SnsPlatform>();
 
    /**
     * Receives MSG_LOGGED_IN and MSG_LOGGED_OUT from refreshLoginState.
     */
    private Handler handler = new MoreHandler(this);
	private BroadcastReceiver stateReceiver = new LoginStateReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_tab_host_more);
		context = this;
		initViews();

        shareService = ShareUtil.getShareService(this);
        // Replaces the empty list the field was initialised with.
        shareItems = ShareUtil.getShareItems();

		stateFilter = new IntentFilter();
		stateFilter.addAction("state.changed");
		// Unregistered in onDestroy; the two calls must stay paired.
		TupoApplication.localBroadcastManager.registerReceiver(stateReceiver, stateFilter);

		// Sets the initial header visibility before the first onResume repeats the check.
		if(TupoApplication.dataStore.hasUser()){
			showLoggedIn();
		}else{
			showLoggedOut();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.home);
		titleView.setText(R.string.tab_mine);

		avatarView = (ImageView) findViewById(R.id.mine_photo);
		avatarView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.mine_name);
		idView = (TextView) findViewById(R.id.mine_id);
		signatureView = (TextView) findViewById(R.id.signature);
		loginTipsView=(TextView) findViewById(R.id.login_tips);
		levelView = (TextView) findViewById(R.id.level);
		homepageView = (TextView) findViewById(R.id.homepage);
		homepageView.setOnClickListener(this);

		issueItem = (CommonListWidget) findViewById(R.id.more_issue);
		issueItem.bindResourceItemWithStyle(R.drawable.more_issue_icon, R.string.more_issue, true, CommonListWidget.STYLE_BOTTOM_CORNER);
		issueItem.setOnClickListener(this);

		moneyItem = (CommonListWidget) findViewById(R.id.more_money);
		moneyItem.bindResourceItemWithStyle(R.drawable.more_money_icon, R.string.more_money, true, CommonListWidget.STYLE_NO_CORNER);
		moneyItem.setOnClickListener(this);

		collectionItem = (CommonListWidget) findViewById(R.id.more_collection);
		collectionItem.bindResourceItemWithStyle(R.drawable.more_collection, R.string.more_collection, true, CommonListWidget.STYLE_TOP_CORNER);
		collectionItem.setOnClickListener(this);

		lineItem = (CommonListWidget) findViewById(R.id.more_line);
		lineItem.bindResourceItemWithStyle(R.drawable.more_line, R.string.more_line, true, CommonListWidget.STYLE_BOTTOM_CORNER);
		lineItem.setOnClickListener(this);
		lineItem.setVisibility(View.GONE);

		settingItem = (CommonListWidget) findViewById(R.id.more_setting);
		settingItem.bindResourceItem(R.drawable.more_setting_icon, R.string.more_setting, true);
		settingItem.setOnClickListener(this);

		invitationItem = (CommonListWidget) findViewById(R.id.more_invit);
		invitationItem.bindResourceItem(R.drawable.more_invit_icon, R.string.more_invit, true);
		invitationItem.setOnClickListener(this);

		inviteItem = (CommonListWidget) findViewById(R.id.invite);
		inviteItem.bindResourceItem(R.drawable.me_invite_icon, R.string.more_invite, true);
		inviteItem.setOnClickListener(this);
		inviteItem.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the tab returns to the front, so a login or logout done on another screen
		// shows here.
		refreshLoginState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TupoApplication.localBroadcastManager.unregisterReceiver(stateReceiver);
	}

	@Override
	public void onClick(View v) {
		Intent mineIntent;
		// Each Analytics event is logged before the login check, so a tap is counted even when
		// checkLogin fails.
		switch (v.getId()) {
		case R.id.mine_photo:
			if (ResUtil.checkLogin(this)) {
				ArrayList<String> pics = new ArrayList<String>();
				// The gallery gets a one-item list holding the user's photo URL and opens at index
				// 0.
				pics.add(TupoApplication.dataStore.user.photoUrl);

				Intent i = new Intent(this, GalleryActivity.class);
				i.putExtra("cur_Index", 0);
				i.putStringArrayListExtra("image_url", pics);
				startActivity(i);
			}
			break;
		case R.id.homepage:
			// This row has no login check because it is visible only while logged in (see
			// showLoggedIn and showLoggedOut).
			mineIntent = new Intent(context, StudentDetailActivity.class);
			mineIntent.putExtra("user_id", TupoApplication.dataStore.user.id);
			startActivity(mineIntent);
			break;
		case R.id.more_collection:
			Analytics.onEvent(this, "me_click_collection");

			if (ResUtil.checkLogin(this)) {
				Intent intent = new Intent(this, CollectionListActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.more_money:
			Analytics.onEvent(this, "me_click_money");

			if (ResUtil.checkLogin(this)) {
				startActivity(new Intent(this, HuiyuanActivity.class));
			}
			break;
		case R.id.more_issue:
			Analytics.onEvent(this, "me_click_issue");

			if (ResUtil.checkLogin(this)) {
				startActivity(new Intent(this, TabHostIssueActivity.class));
			}
			break;
		case R.id.more_line:
			Analytics.onEvent(this, "me_click_timeline");

			// Unlike the other rows, this one checks the data store itself and opens LoginActivity
			// with "inside_login" when no user is stored.
			if (TupoApplication.dataStore.hasUser()) {
				mineIntent = new Intent(context, TimelineActivity.class);
				startActivity(mineIntent);
			} else {
				mineIntent = new Intent(context, LoginActivity.class);
				mineIntent.putExtra("inside_login", true);
				context.startActivity(mineIntent);
			}
			break;
		case R.id.more_invit:
			Analytics.onEvent(this, "me_click_invit");
			if (ResUtil.checkLogin(this)) {
				// The reply arrives in onResponse under REQUEST_INVITATION_CODE.
				new ApiRequest(REQUEST_INVITATION_CODE, ApiPaths.INVITATION_CODE, ApiRequest.METHOD_POST, this).send();
			}
			break;
		case R.id.invite:
			Analytics.onEvent(this, "me_click_invite");
			if (ResUtil.checkLogin(this)) {
				startActivity(new Intent(this, InviteActivity.class));
			}
			break;
		case R.id.more_setting:
			Analytics.onEvent(this, "me_click_settings");

			if (ResUtil.checkLogin(this)) {
				startActivity(new Intent(this, SystemSettingActivity.class));
			}
			break;
		}
	}

	/**
	 * Reads every field from dataStore.user, so a user must be stored. An empty signature shows a
	 * default line instead.
	 */
	final void showUserInfo() {
		ImageLoader.getInstance().display(TupoApplication.dataStore.user.photoUrl, avatarView);
		nameView.setText(TupoApplication.dataStore.user.nickname);
		idView.setText("(ID " + TupoApplication.dataStore.user.id + ")");			
		if(TextUtils.isEmpty(TupoApplication.dataStore.user.signature)){
			signatureView.setText("Ta很懒，什么也没留下~~");
		}else{
			signatureView.setText(TupoApplication.dataStore.user.signature);
		}
		signatureView.requestFocus();
		levelView.setText("Lv" + TupoApplication.dataStore.user.level);
	}

	/**
	 * Blanks the header text and restores the default photo.
	 */
	final void clearUserInfo() {
		nameView.setText("");
		idView.setText("");
		signatureView.setText("");
		levelView.setText("");
		avatarView.setImageResource(R.drawable.default_photo);
	}

	/**
	 * Only toggles visibility. The text itself comes from showUserInfo and clearUserInfo.
	 */
	private void showLoggedIn() {
		nameView.setVisibility(View.VISIBLE);
		idView.setVisibility(View.VISIBLE);
		signatureView.setVisibility(View.VISIBLE);
		levelView.setVisibility(View.VISIBLE);
		homepageView.setVisibility(View.VISIBLE);
		loginTipsView.setVisibility(View.GONE);
	}

	private void showLoggedOut() {
		nameView.setVisibility(View.GONE);
		idView.setVisibility(View.GONE);
		signatureView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		homepageView.setVisibility(View.GONE);
		loginTipsView.setVisibility(View.VISIBLE);
	}

	/**
	 * Visibility changes immediately, while the handler processes the message later from its
	 * queue.
	 */
	public void refreshLoginState() {
		if (TupoApplication.dataStore.hasUser()) {
			handler.sendEmptyMessage(MSG_LOGGED_IN);
			showLoggedIn();
		} else {
			handler.sendEmptyMessage(MSG_LOGGED_OUT);
			showLoggedOut();
		}
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		// A non-zero code gets only the base screen's toast.
		if (event.response.code != 0) {
			return;
		}

		switch (event.requestId) {
		case REQUEST_INVITATION_CODE:
			try {
				// A body without "detail.invitation_code" throws JSONException, which is caught
				// below, so no dialog appears.
				invitationCode = parseInvitationCode(event.response.body);
				shareTitle = "【我不是个自私的人哦！】";
				shareContent = "我在超级学团学习，快用邀请码" + invitationCode + "注册，和我一起提升成绩吧！";
				// Example: code "AB12" gives a link of INVITATION_URL followed by AB12, and the
				// same code appears in the message text above.
				shareUrl = INVITATION_URL + invitationCode;
                shareImageUrl = TupoApplication.dataStore.user.photoUrl;

                ShareUtil.setShareContent(this, shareService, shareTitle, shareContent, shareUrl,
                        "http://image.static.cdn.example/doc/f54ad12119dbb30555275694daa3e247b9c16c37_249828.png");
				// false is passed on to ShareItemClickListener as isEditable.
				showShareDialog(false);
			} catch (JSONException e) {
				if (TupoApplication.testMode) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	private String parseInvitationCode(String data) throws JSONException {
		return (new JSONObject(data)).getJSONObject("detail").getString("invitation_code");
	}

	private void showShareDialog(boolean isEditable) {
		// A new dialog is built on each call, and shareDialog keeps only the latest one.
		shareDialog = new AlertDialog.Builder(this).create();
		// show() comes before setContentView because AlertDialog installs its own content when
		// first shown, and a layout set afterwards replaces it.
		shareDialog.show();

		Window window = shareDialog.getWindow();
		window.setContentView(R.layout.dialog_share_invitecode);

		inviteCodeView = (TextView) window.findViewById(R.id.tv_invitecode);
		shareGrid = (GridView) window.findViewById(R.id.grid_share);

		inviteCodeView.setText("分享邀请码" + invitationCode + "邀请好友注册，成功后你和ta的账户都会增加5元哦~");

		shareGrid.setAdapter(new ShareGridAdapter());
        shareGrid.setOnItemClickListener(new ShareItemClickListener(this, isEditable));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 将SSO授权回调交给分享服务处理
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		// Delegates only when the share service returns a handler for this request code. The base
		// class still receives the result afterwards.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void updateViews() {}

	@Override
	public void refreshData(boolean fromRetry) {}
}
