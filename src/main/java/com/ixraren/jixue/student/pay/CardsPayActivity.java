/*
 * Pays with a phone recharge card. The user picks one carrier and one face value from selectable
 * text views, then types the card number and password. Both inputs share a key listener and have
 * their own text watchers. The first face value pick shows a one-time tip dialog. submitCard
 * checks the inputs in a fixed order, saves the carrier and value to preferences and posts the
 * card payment. Any code 0 reply sets RESULT_OK and closes the screen, and PaySelectActivity
 * answers that by reloading the balance.
 */
package com.ixraren.jixue.student.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.util.DialogUtil;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.DrawableFactory;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.student.R;

public class CardsPayActivity extends BaseActivity {

    private TextView card10View;
    private TextView card20View;
    private TextView card30View;
    private TextView card50View;
    private TextView card100View;
    private TextView carrierYidongView;
    private TextView carrierLiantongView;
    private TextView carrierDianxinView;
    private TextView chargeButton;

    EditText cardPswInput;
    EditText cardSnInput;
    /**
     * Zero until a face value is picked, and submitCard refuses any value of zero or less.
     */
    private int selectedMoney;

    /**
     * Face values in yuan, each also used as the switch key in setMoneySelected.
     */
    private final int MONEY_MIN_10 = 10;
    private final int MONEY_20 = 20;
    private final int MONEY_30 = 30;
    private final int MONEY_50 = 50;
    private final int MONEY_100 = 100;

    /**
     * Carrier codes, sent as card_type_combine and used as the switch key in setCarrierSelected.
     */
    private final int CARRIER_YIDONG = 0;
    private final int CARRIER_LIANTONG = 1;
    private final int CARRIER_DIANXIN = 2;
    /**
     * -1 means no carrier is chosen, and setCarrierSelected then matches no case and does nothing.
     */
    private int selectedCarrier = -1;
    /**
     * Makes sure the tip dialog opens only on the first face value pick for this activity
     * instance.
     */
    private boolean dialogShown;
    /**
     * One listener instance serves both the card number and the password inputs.
     */
    private OnKeyListener keyListener = new CardsKeyListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_pay_cards);
        initViews();
        setupListeners();
    }

    private void initViews() {
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.rl_bg).setOnClickListener(this);
        cardPswInput = (EditText) findViewById(R.id.card_psw);
        cardSnInput = (EditText) findViewById(R.id.card_sn);

        chargeButton = (TextView) findViewById(R.id.charge);
        chargeButton.setBackgroundDrawable(DrawableFactory.createButtonBackground());
        chargeButton.setOnClickListener(this);

        carrierYidongView = (TextView) findViewById(R.id.card_type_yidong);
        carrierLiantongView = (TextView) findViewById(R.id.card_type_liantong);
        carrierDianxinView = (TextView) findViewById(R.id.card_type_dianxin);
        carrierYidongView.setOnClickListener(this);
        carrierLiantongView.setOnClickListener(this);
        carrierDianxinView.setOnClickListener(this);

        card10View = (TextView) findViewById(R.id.card_num_10);
        card10View.setOnClickListener(this);
        card20View = (TextView) findViewById(R.id.card_num_20);
        card20View.setOnClickListener(this);
        card30View = (TextView) findViewById(R.id.card_num_30);
        card30View.setOnClickListener(this);
        card50View = (TextView) findViewById(R.id.card_num_50);
        card50View.setOnClickListener(this);
        card100View = (TextView) findViewById(R.id.card_num_100);
        card100View.setOnClickListener(this);

        ((TextView) findViewById(R.id.home_center)).setText("账户充值");
    }

    private void setupListeners() {
        // Each input gets its own watcher, and both watchers are built with this activity.
        cardPswInput.addTextChangedListener(new CardPswTextWatcher(this));
        cardSnInput.addTextChangedListener(new CardSnTextWatcher(this));
        cardPswInput.setOnKeyListener(keyListener);
        cardSnInput.setOnKeyListener(keyListener);
    }

    /**
     * Deletes from the end of the text. When the length is more than 1 and leaves remainder 1 when
     * divided by 5, two characters go, so six characters become four and eleven become nine.
     * Otherwise one goes, so five become four and one becomes empty. Empty text is left as is. The
     * cursor is then placed at the new end.
     */
    protected void handleBackspace(View v) {
        EditText edit = (EditText) v;
        String oriInput = edit.getText().toString();
        int strLen = oriInput.length();
        if (strLen > 1 && strLen % 5 == 1) {
            edit.setText(oriInput.substring(0, strLen - 2));
            edit.setSelection(strLen - 2);
        } else if (strLen > 0) {
            edit.setText(oriInput.substring(0, strLen - 1));
            edit.setSelection(strLen - 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.home) {
            Analytics.onEvent(this, "dian_card_pay_back_version42");
            goBack();
        } else if (id == R.id.charge) {
            Analytics.onEvent(this, "dian_card_pay_charge_version42");
            submitCard();
        } else if (id == R.id.card_type_yidong) {
            selectCarrier(CARRIER_YIDONG);
        } else if (id == R.id.card_type_liantong) {
            selectCarrier(CARRIER_LIANTONG);
        } else if (id == R.id.card_type_dianxin) {
            selectCarrier(CARRIER_DIANXIN);
        } else if (id == R.id.card_num_10) {
            selectMoney(MONEY_MIN_10);
        } else if (id == R.id.card_num_20) {
            selectMoney(MONEY_20);
        } else if (id == R.id.card_num_30) {
            selectMoney(MONEY_30);
        } else if (id == R.id.card_num_50) {
            selectMoney(MONEY_50);
        } else if (id == R.id.card_num_100) {
            selectMoney(MONEY_100);
        } else if (id == R.id.rl_bg) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        final View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void selectCarrier(int carrierId) {
        // setCarrierSelected acts on whatever selectedCarrier holds. The false call must therefore
        // come before the assignment and the true call after it. Picking the carrier that is
        // already selected changes nothing.
        if (selectedCarrier != carrierId) {
            // clear previous selection
            setCarrierSelected(false);
            // update current selection
            selectedCarrier = carrierId;
            setCarrierSelected(true);
        }
    }

    /**
     * Toggles the view of the current carrier only, and the caller sets which carrier that is.
     */
    private void setCarrierSelected(boolean selected) {
        switch (selectedCarrier) {
            case CARRIER_YIDONG:
                carrierYidongView.setSelected(selected);
                break;
            case CARRIER_LIANTONG:
                carrierLiantongView.setSelected(selected);
                break;
            case CARRIER_DIANXIN:
                carrierDianxinView.setSelected(selected);
                break;
        }
    }

    private void selectMoney(int money) {
        // The flag is set before the dialog opens, so later picks skip the dialog even if this one
        // is dismissed.
        if (!dialogShown) {
            dialogShown = true;
            // show tip dialog
            popupDialog = DialogUtil.getInstance().showDialog(this, R.layout.dialog_pay_mention,
                    ResUtil.getString(R.string.pay_mention),
                    ResUtil.getString(R.string.btn_knows),
                    new CarrierDialogListener(this));
        }
        // Uses the same order as selectCarrier: clear the old value's view, assign, then mark the
        // new one.
        if (selectedMoney != money) {
            // clear previous selection
            setMoneySelected(false);
            // update current selection
            selectedMoney = money;
            setMoneySelected(true);
        }
    }

    /**
     * A selectedMoney outside the five face values matches no view, for example the starting 0.
     */
    private void setMoneySelected(boolean selected) {
        switch (selectedMoney) {
            case MONEY_MIN_10:
                card10View.setSelected(selected);
                break;
            case MONEY_20:
                card20View.setSelected(selected);
                break;
            case MONEY_30:
                card30View.setSelected(selected);
                break;
            case MONEY_50:
                card50View.setSelected(selected);
                break;
            case MONEY_100:
                card100View.setSelected(selected);
                break;
        }
    }

    private void submitCard() {
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String sn = cardSnInput.getText().toString().trim();
        String psw = cardPswInput.getText().toString().trim();
        // Checks run in the order carrier, face value, card number, password. Only the first
        // failure shows a toast, and the two text checks also move focus to that field.
        if (selectedCarrier == -1) {
            ToastUtil.show("请选择运营商");
        } else if (selectedMoney <= 0) {
            ToastUtil.show("请选择卡的面值");
        } else if (TextUtils.isEmpty(sn)) {
            ToastUtil.show("卡号不能为空！");
            cardSnInput.requestFocus();
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtil.show("密码不能为空！");
            cardPswInput.requestFocus();
        } else {
            // remember the chosen carrier and face value
            PrefsManager.getInstance().putInt("card_type_combine", selectedCarrier);
            // Both choices are saved before the request is sent, so they stay saved even if the
            // payment fails.
            PrefsManager.getInstance().putInt("card_money", selectedMoney);

            // Request id 0. pay_money is the face value in cents, so a 50 card sends "5000".
            new ApiRequest(0, ApiPaths.CARD_PAY, 2, this)
                    .send("card_sn", sn, "card_pwd", psw,
                            "card_type_combine", String.valueOf(selectedCarrier),
                            "card_money", String.valueOf(selectedMoney),
                            "pay_money", String.valueOf(selectedMoney * 100));
        }
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        // Any code 0 reply counts as success whatever its request id, and RESULT_OK tells the
        // caller to reload the balance.
        if (event.response.code == 0) {
            setResult(Activity.RESULT_OK);
            goBack();
        }
    }
}
