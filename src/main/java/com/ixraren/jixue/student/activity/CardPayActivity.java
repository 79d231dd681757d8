/*
 * Submits a phone-card recharge: the user picks a card type and a face value from dialogs, enters
 * card number, password and amount, and the values are posted to the card-pay endpoint. Face
 * values are kept as amounts in selectedMoney and mapped to list positions by moneyToIndex and
 * indexToMoney. The last submitted type and face value are saved in PrefsManager and reloaded by
 * initData. isSubmitting blocks a second request until onResponse arrives.
 */
package com.ixraren.jixue.student.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;

public class CardPayActivity extends BaseActivity {
	/**
	 * TYPE_NONE, TYPE_A and TYPE_B serve both as card-type positions 0 to 2 and as the first three
	 * face-value positions.
	 */
	private static final int TYPE_NONE = 0;
	private static final int TYPE_A = TYPE_NONE + 1;
	private static final int TYPE_B = TYPE_A + 1;

	/**
	 * Fallback face value used when none is saved or an index is unknown; indexToMoney pairs it
	 * with position 0.
	 */
	private static final int DEFAULT_MONEY = 10;

	private static final int MONEY_20 = 20;
	private static final int MONEY_30 = 30;
	private static final int MONEY_50 = 50;
	private static final int MONEY_100 = 100;
	private int selectedTypeIndex;
	int selectedMoney;
	private int payAmount;
	private ImageView homeIcon;
	private TextView homeTitle;
	private TextView cardTypeText;
	private TextView cardMoneyText;
	private TextView rechargeAmountText;
	private Button chargeButton;
	private EditText cardSnInput;
	private EditText cardPswInput;
	EditText payMoneyInput;
	private String[] cardTypeNames;
	private String[] cardMoneyNames;
	private boolean isSubmitting =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_card_pay);
		findViews();
		initData();
	}

	private void initData() {
		homeTitle.setText("电话卡充值");
		cardTypeNames = ResUtil.getStringArray(R.array.card_type_combine);
		cardMoneyNames = ResUtil.getStringArray(R.array.card_money);
		// Saved values come back raw; showCardType and showCardMoney map any unexpected value to
		// position 0.
		selectedTypeIndex = PrefsManager.getInstance().getInt("card_type_combine",
				TYPE_NONE);
		selectedMoney = PrefsManager.getInstance().getInt("card_money",
				DEFAULT_MONEY);
		showCardType(selectedTypeIndex);
		showCardMoney(selectedMoney);
	}

	void showRechargeAmount(int money) {
		rechargeAmountText.setText(new StringBuilder().append(money)
				.append("元").toString());
	}

	void showCardMoney(int rawMoney) {
		// Keeps the raw amount even when it is not a listed one, so 15 is stored as 15 but the
		// entry at position 0 is displayed.
		selectedMoney = rawMoney;
		int index = moneyToIndex(rawMoney);
		String money = cardMoneyNames[index];
		cardMoneyText.setText(money);
	}

	/**
	 * Maps 20, 30, 50 and 100 to positions 1 to 4 and every other amount, including 10, to 0, so
	 * cardMoneyNames needs at least five entries.
	 */
	private int moneyToIndex(int money) {
		int index = TYPE_NONE;
		switch (money) {
		case MONEY_20:
			index = TYPE_A;
			break;
		case MONEY_30:
			index = TYPE_B;
			break;
		case MONEY_50:
			index = 3;
			break;
		case MONEY_100:
			index = 4;
			break;

		default:
			index = TYPE_NONE;
			break;
		}
		return index;
	}

	int indexToMoney(int index) {
		int money;
		switch (index) {
		case TYPE_A:
			money = MONEY_20;
			break;
		case TYPE_B:
			money = MONEY_30;
			break;
		case 3:
			money = MONEY_50;
			break;
		case 4:
			money = MONEY_100;
			break;

		default:
			money = DEFAULT_MONEY;
			break;
		}
		return money;
	}

	final void showCardType(int type) {
		// Only types 1 and 2 keep their value; any other, such as a stored 7, becomes 0, so
		// cardTypeNames is never indexed past 2.
		int index = TYPE_NONE;
		switch (type) {
		case TYPE_A:
			index = TYPE_A;
			break;
		case TYPE_B:
			index = TYPE_B;
			break;

		default:
			index = TYPE_NONE;
			break;
		}
		selectedTypeIndex = index;
		cardTypeText.setText(cardTypeNames[index]);
	}

	private void findViews() {
		cardMoneyText = (TextView) findViewById(R.id.card_money);
		cardTypeText = (TextView) findViewById(R.id.card_type_combine);
		rechargeAmountText = (TextView) findViewById(R.id.recharge_amount);
		payMoneyInput = (EditText) findViewById(R.id.pay_money);
		cardSnInput = (EditText) findViewById(R.id.card_sn);
		cardPswInput = (EditText) findViewById(R.id.card_psw);
		chargeButton = (Button) findViewById(R.id.charge_btn);
		homeTitle = (TextView) findViewById(R.id.home_left);
		homeIcon = (ImageView) findViewById(R.id.home);
		cardMoneyText.setOnClickListener(this);
		cardTypeText.setOnClickListener(this);
		chargeButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		payMoneyInput.setOnFocusChangeListener(new PayMoneyFocusListener(this));
		payMoneyInput.addTextChangedListener(new PayMoneyTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.card_type_combine:
			showCardTypeDialog();
			break;
		case R.id.card_money:
			showMoneyDialog();
			break;
		case R.id.charge_btn:
			submitRecharge();
			break;
		case R.id.home:
			goBack();
			break;
		default:
			break;
		}
	}

	private void submitRecharge() {
		String cardSn = cardSnInput.getText().toString().trim();
		String cardPsw = cardPswInput.getText().toString().trim();
		String payMoney = payMoneyInput.getText().toString().trim();
		if (TextUtils.isEmpty(payMoney)) {
			ToastUtil.show("充值金额不能为空！");
			payMoneyInput.requestFocus();
		} else {
			// Parsed as a whole number; Integer.valueOf throws NumberFormatException for text that
			// is not one, such as "12.5".
			payAmount = Integer.valueOf(payMoney);
			if (TextUtils.isEmpty(cardSn)) {
				ToastUtil.show("卡号不能为空！");
				cardSnInput.requestFocus();
			} else if (TextUtils.isEmpty(cardPsw)) {
				ToastUtil.show("密码不能为空！");
				cardPswInput.requestFocus();
			} else if (payAmount > selectedMoney) {
				ToastUtil.show("当前金额高于卡面额度！");
			} else {
				// Selections are saved before the request goes out, so they stay saved even if the
				// recharge later fails.
				PrefsManager.getInstance().putInt("card_type_combine",
						selectedTypeIndex);
				PrefsManager.getInstance().putInt("card_money",
						selectedMoney);
				if(!isSubmitting){
					// pay_money is sent as payAmount times 100, so an entry of 30 goes out as
					// "3000".
					new ApiRequest(0, ApiPaths.CARD_PAY,
							2, this).send(
							"card_sn", cardSn, "card_pwd", cardPsw,
							"card_type_combine", String.valueOf(selectedTypeIndex),
							"card_money", String.valueOf(selectedMoney), "pay_money",
							String.valueOf(payAmount * 100));
					isSubmitting =true;
				}else{
					ToastUtil.show("请求已提交，请稍等!");
				}
			}
		}

	}

	private void showCardTypeDialog() {
		// The dialog always opens with position 0 checked, whatever is currently selected.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
				.setTitle("选择支付卡的类型").setSingleChoiceItems(
						R.array.card_type_combine, 0,
						new CardTypeClickListener(this));
		dialogBuilder.create();
		dialogBuilder.show();
	}

	private void showMoneyDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
				.setTitle("选择支付卡的数额").setSingleChoiceItems(
						R.array.card_money, 0,
						new CardMoneyClickListener(this));
		dialogBuilder.create();
		dialogBuilder.show();
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		if (event.response.code == 0) {
			// RESULT_OK is returned to the caller only on status 0.
			setResult(RESULT_OK);
			goBack();
		}
		// Cleared after any response, success or not, so a failed recharge can be submitted again.
		isSubmitting =false;
	}
}
