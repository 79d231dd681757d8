/*
 * Shows the payment screen for joining a group priced at chargeNum yuan, in one of three states
 * read from the launching intent: no balance, has balance, or just paid. The charge button opens
 * either a payment menu or a confirmation dialog, depending on the state. A successful payment
 * result arrives in onActivityResult and moves the screen to the success state. Confirming the
 * dialog posts a join request, and onResponse either opens the chat, broadcasts the change and
 * closes, or shows the server's error and opens HuiyuanActivity. The invite button fetches an
 * invitation code, builds share content from it, and shows a grid of share platforms through
 * socialService, which onCreate must set first.
 */
package com.ixraren.jixue.student.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.jixue.adapter.ShareGridAdapter;
import com.ixraren.jixue.activity.ChatActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.student.pay.AliPayActivity;
import com.ixraren.jixue.util.DateTimePicker;
import com.ixraren.jixue.util.ImageIntents;
import com.ixraren.jixue.util.ShareUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity {

	private static final String INVITE_URL = "http://app.example/activity/invitation?invitation_code=";

	/**
	 * Request code for the payment activity; onActivityResult matches it to move to the success
	 * state.
	 */
	private static final int REQUEST_CHARGE = 20;
	/**
	 * Request ids handed to ApiRequest and matched against event.requestId in onResponse, so they
	 * must stay distinct.
	 */
	private static final int ACTION_JOIN = 10;
	private static final int ACTION_INVITE = 11;

	private LinearLayout successLayout;
	private TextView hasMoneyText;
	private TextView successText;
	private TextView noMoneyText;
	private TextView titleText;
	private TextView inviteText;
	private TextView inviteCodeText;
	private Button chargeButton;
	private Button inviteButton;
	private ImageView homeImage;
	/**
	 * Non-null only while the join confirmation is showing; joinCancelListener dismisses it and
	 * clears it.
	 */
	AlertDialog joinDialog;

	AlertDialog payMenuDialog;
	private AlertDialog shareDialog;
	private GridView shareGrid;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String shareAvatar;
	private String invitationCode;
	UMSocialService socialService;

	/**
	 * Price in yuan from the intent, 0 when the extra is absent; shown in all three layouts and in
	 * the confirmation text.
	 */
	private double chargeNum;
	String channelId;
	private Contact contact;
	private String attention;

	private LinearLayout noMoneyLayout;
	private LinearLayout hasMoneyLayout;

	/**
	 * Any other value passed as charge_state is drawn as no-money by updateStateViews, but
	 * onChargeClick then does nothing for it.
	 */
	private final int STATE_NO_MONEY = 0;
	private final int STATE_HAS_MONEY = 1;
	private final int STATE_SUCCESS = 2;
	private int chargeState = STATE_NO_MONEY;

	ArrayList<com.umeng.socialize.bean.SnsPlatform> shareMedia = new ArrayList<com.umeng.socialize.bean.SnsPlatform>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_charge);

		chargeState = getIntent().getIntExtra("charge_state", STATE_NO_MONEY);
		// With no extras, or a contact extra that is not a Contact, the exception closes the
		// screen before any view exists; a missing contact key alone just leaves contact null.
		try {
			contact = (Contact) getIntent().getExtras().getSerializable(
					"contact");
		} catch (Exception e) {
			if (TupoApplication.testMode) {
				e.printStackTrace();
			}
			this.goBack();
			return;
		}
		channelId = getIntent().getStringExtra("channel_id");
		chargeNum = getIntent().getDoubleExtra("charge_num", 0);

		// Views are looked up before bindContent, which writes into them.
		initViews();

		socialService = ShareUtil.getShareService(this);
		shareMedia = ShareUtil.getShareItems();
		bindContent();
	}

	private void initViews() {
		noMoneyLayout = (LinearLayout) findViewById(R.id.charge_no_money);
		hasMoneyLayout = (LinearLayout) findViewById(R.id.charge_has_money);
		successLayout = (LinearLayout) findViewById(R.id.charge_success);
		hasMoneyText = (TextView) findViewById(R.id.charge_num_has);
		successText = (TextView) findViewById(R.id.charge_num_success);
		noMoneyText = (TextView) findViewById(R.id.charge_num_no);
		titleText = (TextView) findViewById(R.id.home_left);
		inviteText = (TextView) findViewById(R.id.invite_text);
		homeImage = (ImageView) findViewById(R.id.home);

		homeImage.setOnClickListener(this);
		chargeButton = (Button) findViewById(R.id.charge_btn);
		inviteButton = (Button) findViewById(R.id.invite_btn);

		chargeButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);

	}

	private void bindContent() {
		updateStateViews(chargeState);

		titleText.setText("付费");
		hasMoneyText.setText(new StringBuilder(String.valueOf(chargeNum))
				.append("元").toString());
		successText.setText(new StringBuilder(String.valueOf(chargeNum))
				.append("元").toString());
		noMoneyText.setText(new StringBuilder(String.valueOf(chargeNum))
				.append("元").toString());
		// The friend count is chargeNum / 5 truncated to an int, one friend per 5-yuan reward; for
		// example 12.5 gives 2 and 4 gives 0.
		inviteText
				.setText(Html
						.fromHtml("小破破温馨提示：<br>邀请好友注册"
								+ "App"
								+ "，成功后你和TA的账户都会增加5元，仔细一算，只需要邀请</b><font color='red'>"
								+ (int) (chargeNum / 5)
								+ "</font></b>位好友，你就可以免费学习，冲刺期末咯~"));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.charge_btn:
			onChargeClick(view);
			break;
		case R.id.invite_btn:
			onInviteClick(view);
			break;
		case R.id.home:
			goBack();
			break;
		default:
			break;
		}

	}

	private void onInviteClick(View view) {
		// A logged-in user posts for an invitation code, answered in onResponse as ACTION_INVITE;
		// otherwise the login screen opens with a label naming this entry point.
		if (TupoApplication.dataStore.hasUser()) {
			// 已经登录
			// 获取邀请码
			new ApiRequest(ACTION_INVITE, ApiPaths.INVITATION_CODE, ApiRequest.METHOD_POST,
					this).send();
		} else {
			startActivity(ImageIntents.loginIntent(this, true, "充值-邀请好友功能"));

		}

	}

	/**
	 * Exactly one of the three layouts is visible at a time; the button reads "支付" in both the
	 * has-money and success states.
	 */
	private void updateStateViews(int state) {
		switch (state) {
		case STATE_NO_MONEY:
		default:
			noMoneyLayout.setVisibility(View.VISIBLE);
			hasMoneyLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.GONE);
			chargeButton.setText("去充值");
			break;
		case STATE_HAS_MONEY:
			noMoneyLayout.setVisibility(View.GONE);
			hasMoneyLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);
			chargeButton.setText("支付");

			break;
		case STATE_SUCCESS:
			noMoneyLayout.setVisibility(View.GONE);
			hasMoneyLayout.setVisibility(View.GONE);
			successLayout.setVisibility(View.VISIBLE);
			chargeButton.setText("支付");

			break;
		}

	}

	View.OnClickListener joinClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the join request with cid set to channelId, then reuses the cancel listener to
			// close the dialog; the reply arrives in onResponse as ACTION_JOIN.
			new ApiRequest(ACTION_JOIN, ApiPaths.JOIN_XUETUAN, ApiRequest.METHOD_POST, ChargeActivity.this).send("cid", channelId);
			joinCancelListener.onClick(v);
		}
	};

	View.OnClickListener joinCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (joinDialog != null) {
				joinDialog.dismiss();
				joinDialog = null;
			}
		}
	};

	private void onChargeClick(View view) {

		// The success state confirms like has-money, since the paid amount is then deducted from
		// the balance; values outside the three states fall through with no action.
		switch (chargeState) {
		case STATE_HAS_MONEY:
		case STATE_SUCCESS:
			// The message carries HTML markup, and chargeNum is inserted as its double text, for
			// example "12.5".
			joinDialog = DateTimePicker.confirmDialog(this, "确认加入学团?\r\n"
					+ "将从余额里扣除<b><font color='red'>" + chargeNum
					+ "</font></b>元", joinClickListener, joinCancelListener,
					R.layout.dialog_query_join_xuetuan);

			break;
		case STATE_NO_MONEY:
			// 去充值
			payMenuDialog = DateTimePicker.menuDialog(this, payClickListener,
					payCancelListener, R.layout.dialog_xuetuan_pay_menu);
			break;
		}
	}

	View.OnClickListener payCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (payMenuDialog != null) {
				payMenuDialog.dismiss();
				payMenuDialog = null;
			}

		}
	};
	/**
	 * Only pay_menu_zhifubao starts a payment activity, for a result under REQUEST_CHARGE; the
	 * other items show a toast.
	 */
	View.OnClickListener payClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pay_menu_zhifubao:
				startActivityForResult(
						new Intent(ChargeActivity.this, AliPayActivity.class),
						REQUEST_CHARGE);
				break;
			case R.id.pay_menu_alipay:
				ToastUtil.show("支付功能暂未开通");
				break;
			case R.id.pay_menu_tenpay:
				ToastUtil.show("支付功能暂未开通");
				break;
			case R.id.pay_menu_UnionPay:
				// 银联支付
				ToastUtil.show("支付功能暂未开通");
				break;
			case R.id.pay_menu_Baifubao:
				ToastUtil.show("支付功能暂未开通");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The social SSO handler for this request code, if any, gets the result first, so
		// share-login callbacks still reach socialService before the charge handling below.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);

		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CHARGE:
			// Only RESULT_OK moves to STATE_SUCCESS. Any other result keeps the current
			// state, but the views are refreshed either way.
			if (resultCode == RESULT_OK) {
				// 充值成功
				chargeState = STATE_SUCCESS;
			}
			break;
		default:
			break;
		}
		// The views are redrawn after every result, including ones that are not REQUEST_CHARGE.
		updateStateViews(chargeState);
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		// This method takes no action on responses with a non-zero code.
		if (event.response.code == 0) {

			switch (event.requestId) {
			case ACTION_JOIN:// 加入学团
				try {
					JSONObject data = new JSONObject(event.response.body)
							.getJSONObject("detail");
					// A missing err_code or err_content throws and is caught below, which leaves
					// the screen open with no message.
					int errCode = data.getInt("err_code");
					String errContent = data.getString("err_content");
					if (errCode == 0) {
						attention = data.optString("attention");
						// 加入成功
						openChat(0);
						// The result is set before goBack so the caller sees RESULT_OK; the local
						// broadcast carries channel_id so receivers know which group changed.
						this.setResult(Activity.RESULT_OK);
						Intent intent = new Intent();
						intent.putExtra("channel_id", channelId);
						intent.setAction("xuetuan.detail.changed");
						TupoApplication.localBroadcastManager.sendBroadcast(intent);
						goBack();
					}else {
						ToastUtil.show(errContent);
						startActivity(new Intent(this,HuiyuanActivity.class));
						goBack();
					}

				} catch (Exception e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				}
				break;
			case ACTION_INVITE:// 获取邀请码
				try {
					// A JSONException here skips all share setup, so no dialog appears.
					invitationCode = parseInvitationCode(event.response.body);
					shareTitle = "【我不是个自私的人哦！】";
					shareContent = "我在超级学团学习，快用邀请码" + invitationCode
							+ "注册，和我一起提升成绩吧！";
					shareUrl = INVITE_URL + invitationCode;
					shareAvatar = TupoApplication.dataStore.user.photoUrl;
					// 分享配置

					ShareUtil.setShareContent(this, socialService, shareTitle, shareContent,
							shareUrl,
							"http://image.static.cdn.example/doc/f54ad12119dbb30555275694daa3e247b9c16c37_249828.png");
					showShareDialog(false);
				} catch (JSONException e) {
					if (TupoApplication.testMode) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Sends the contact from the launching intent together with the attention text saved from the
	 * join response.
	 */
	private void openChat(int source) {
		Intent intent = new Intent(ChargeActivity.this, ChatActivity.class);
		intent.putExtra("source", source);
		intent.putExtra("contact", contact);
		intent.putExtra("freshman", true);
		intent.putExtra("attention", attention);
		startActivity(intent);
	}

	private String parseInvitationCode(String response) throws JSONException {
		// {"detail":{"invitation_code":"..."}}
		return new JSONObject(response).getJSONObject("detail").getString(
				"invitation_code");
	}

	/**
	 * forSchool is only passed through to ShareUtil.share, and this class always calls it with
	 * false.
	 */
	private void showShareDialog(final boolean forSchool) {
		shareDialog = new AlertDialog.Builder(this).create();
		// setContentView comes after show(), so the custom layout replaces the content the dialog
		// installs when first shown.
		shareDialog.show();
		Window window = shareDialog.getWindow();
		window.setContentView(R.layout.dialog_share_invitecode);
		inviteCodeText = (TextView) window.findViewById(R.id.tv_invitecode);

		shareGrid = (GridView) window.findViewById(R.id.grid_share);
		inviteCodeText.setText("分享邀请码" + invitationCode + "邀请好友注册，成功后你和ta的账户都会增加5元哦~");
		shareGrid.setAdapter(new ShareGridAdapter());
		shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long id) {
				// The grid position indexes shareMedia directly, so the adapter's item order has
				// to match the order of getShareItems.
				com.umeng.socialize.bean.SnsPlatform platform = shareMedia.get(pos);
				// The dialog is closed before sharing starts.
				shareDialog.dismiss();
				ShareUtil.share(ChargeActivity.this, socialService, platform.mPlatform, shareTitle, shareContent, shareUrl, shareAvatar, forSchool);
			}
		});
	}
}
