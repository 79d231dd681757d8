/*
 * Recharges the account through Alipay. The amount field starts from the "money" extra, read as
 * cents and shown as yuan. Tapping charge checks the text and posts a recharge request with id 0.
 * A code 0 reply gives the trade number in detail.next, and a new AliPayThread runs the payment
 * with it. Tapping the background hides the keyboard, and tapping the field gives it focus.
 */
package com.ixraren.jixue.student.pay;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.jixue.util.DrawableFactory;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.student.R;

import org.json.JSONObject;

public class AliPayActivity extends BaseActivity {

    private EditText chargeNumInput;
    private TextView chargeButton;
    /**
     * Yuan value parsed by checkAmount and read right afterwards when the recharge request is
     * built.
     */
    private float chargeAmount;

    private static final int REQUEST_CODE_CHARGE = 1;
    private static final int REQUEST_CODE_PAY = 2;
    private static final int REQUEST_CODE_QUERY = 3;
    private final int defaultMode = 0;
    Handler payHandler = new AliPayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_pay_ali);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.al_rl_bg).setOnClickListener(this);
        ((TextView) findViewById(R.id.home_center)).setText("账户充值");
        chargeButton = (TextView) findViewById(R.id.charge);
        chargeButton.setOnClickListener(this);
        chargeNumInput = (EditText) findViewById(R.id.charge_num);
        chargeNumInput.setOnClickListener(this);
        chargeButton.setBackgroundDrawable(DrawableFactory.createButtonBackground());
        // Read as cents, with 10 as the default when the extra is absent.
        int defaultMoney = getIntent().getIntExtra("money", 10);
        // Cents become a yuan string through double division: 1250 shows "12.5", 1000 shows "10.0"
        // and the default 10 shows "0.1".
        chargeNumInput.setText(defaultMoney / 100.0 + "");
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, before the id checks below.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.home) {
            Analytics.onEvent(this, "dian_ali_pay_back_version42");
            goBack();
        } else if (id == R.id.charge) {
            Analytics.onEvent(this, "dian_ali_pay_charge_version42");
            if (checkAmount()) {
                // Id 0 is the value onResponse switches on to find the recharge reply.
                ApiRequest request = new ApiRequest(0, ApiPaths.RECHARGE, 2, this);
                // The typed yuan are sent as cents rounded to the nearest cent, so "12.5" gives
                // 1250 and "0.53" gives 53.
                request.send("action", "recharge", "s", "2", "money", Math.round(chargeAmount * 100));
            }
        } else if (id == R.id.al_rl_bg) {
            hideKeyboard();
        } else if (id == R.id.charge_num) {
            Analytics.onEvent(this, "dian_ali_pay_change_num_version42");
            chargeNumInput.requestFocus();
        }
    }

    /**
     * Rejects only empty text and shows a toast, and chargeAmount keeps its earlier value in that
     * case. Any other text is parsed with Float.valueOf.
     */
    private boolean checkAmount() {
        boolean legal = true;
        String str = chargeNumInput.getText().toString();
        if (TextUtils.isEmpty(str)) {
            legal = false;
            ToastUtil.show("充值金额不能为空");
        } else {
            chargeAmount = Float.valueOf(str);
        }
        return legal;
    }

    private void hideKeyboard() {
        // peekDecorView returns null until the window's decor view exists, and then there is no
        // window token to hide the keyboard from.
        final android.view.View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        // Only code 0 replies start a payment.
        if (event.response.code == 0) {
            switch (event.requestId) {
                case 0:
                    try {
                        JSONObject obj = new JSONObject(event.response.body);
                        obj = obj.getJSONObject("detail");
                        // The "next" field of "detail" holds the trade number handed to the
                        // payment thread.
                        String tradeNum = obj.getString("next");
                        startPayment(tradeNum);
                    } catch (Exception e) {
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private void startPayment(String num) {
        // The payment runs off the UI thread and gets this activity together with the trade
        // number.
        new AliPayThread(this, num).start();
    }
}
