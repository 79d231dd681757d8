/*
 * Enrollment payment screen for the contact passed as the "contact" extra. It first requests
 * balance info and shows the first charge's price, the balance and what would remain. It then
 * shows either the enough layout or the not-enough layout. From the not-enough state the user
 * opens the Alipay or card screen. A RESULT_OK return sets hasCharged and reloads the balance.
 * Comparing the new balance with previousBalance decides between a "recharge arrived" note and an
 * ongoing-payment notice. Pay sends every charge id, and success broadcasts the join, opens the
 * success screen and returns RESULT_OK.
 */
package com.ixraren.jixue.student.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.student.model.PayBalanceInfo;
import com.ixraren.jixue.text.TextUtilsHelper;
import com.ixraren.jixue.text.style.ClickableSpanWrapper;
import com.ixraren.jixue.util.DrawableFactory;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.student.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生支付选择界面
 */
public class PaySelectActivity extends BaseActivity {

    private TextView chargeNumText;
    private TextView countBalanceText;
    private TextView countBalanceNotEnoughText;
    private TextView payedBalanceText;
    private LinearLayout notEnoughLayout;
    private RelativeLayout enoughLayout;
    private TextView channelNameText;
    private TextView courseDateText;
    private TextView payedMentionEnough;
    private TextView payedMentionNoEnough;
    private LinearLayout ongoingPayLayout;
    private TextView ongoingPayMention;

    private TextView payButton;
    private Contact contact;

    /**
     * Only ever set to true, in onActivityResult, after a recharge screen returns RESULT_OK.
     */
    private boolean hasCharged;
    /**
     * Balance in cents before the latest balance reply, or 0 before the first reply.
     */
    private int previousBalance;
    /**
     * Stays false until a reply with at least one charge arrives. It is true only when the balance
     * covers the first charge's price.
     */
    private boolean hasEnoughBalance;
    /**
     * Null until the first balance reply is applied, and replaced by each later one.
     */
    private PayBalanceInfo balanceInfo;

    /**
     * These ids tell replies apart in parseResponse, onResponse and onRequestError.
     */
    private final int REQUEST_PAY = 0;
    private final int REQUEST_BALANCE = 1;
    // 充值请求码
    private final int REQUEST_CODE_CARD = 11;
    /**
     * Both recharge request codes are handled the same way in onActivityResult.
     */
    private final int REQUEST_CODE_ALI = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_pay_select);
        initViews();
        setupViews();
    }

    private void initViews() {
        findViewById(R.id.home).setOnClickListener(this);
        ((TextView) findViewById(R.id.home_center)).setText("学团报名");
        findViewById(R.id.ll_zhifubao).setOnClickListener(this);
        findViewById(R.id.ll_card_pay).setOnClickListener(this);

        chargeNumText = (TextView) findViewById(R.id.charge_num);
        countBalanceText = (TextView) findViewById(R.id.count_balance);
        countBalanceNotEnoughText = (TextView) findViewById(R.id.count_balance_not_enough);
        payedBalanceText = (TextView) findViewById(R.id.payed_balance);
        notEnoughLayout = (LinearLayout) findViewById(R.id.ll_not_enough_money);
        enoughLayout = (RelativeLayout) findViewById(R.id.rl_enough_money);
        channelNameText = (TextView) findViewById(R.id.channel_name);
        courseDateText = (TextView) findViewById(R.id.course_date);
        payedMentionEnough = (TextView) findViewById(R.id.payed_mention_enough);
        payedMentionNoEnough = (TextView) findViewById(R.id.payed_mention_no_enough);

        payButton = (TextView) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        ongoingPayLayout = (LinearLayout) findViewById(R.id.ll_pay_ongoing);
        ongoingPayMention = (TextView) findViewById(R.id.pay_ongoing_mention);
    }

    private void setupViews() {
        payButton.setBackgroundDrawable(DrawableFactory.createButtonBackground());
        // The contact has to be present, because its name is used right away and its id goes into
        // every request.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        channelNameText.setText(getResources().getString(R.string.sign_up_title, contact.name));

        String mention = getResources().getString(R.string.ongoing_pay_mention);
        SpannableString spanString = new SpannableString(mention);
        // The clickable span covers the last four characters of the notice text and reports taps
        // to a MentionSpanListener.
        spanString.setSpan(new ClickableSpanWrapper(new MentionSpanListener(this)),
                spanString.length() - 4, spanString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ongoingPayMention.setText(spanString);
        // Without LinkMovementMethod the span in the TextView would not get clicks.
        ongoingPayMention.setMovementMethod(LinkMovementMethod.getInstance());

        requestBalance();
    }

    void requestBalance() {
        new ApiRequest(REQUEST_BALANCE, ApiPaths.PAY_INFO,
                1, this, 2)
                .send("cid", contact.id, "pay_type", 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.home) {
            HashMap<String, String> clicks = new HashMap<String, String>();
            // The label tells four cases apart: no recharge; recharged with the balance unchanged
            // or not loaded; recharged and now enough; recharged and still short.
            clicks.put("pay", hasCharged ? (balanceInfo == null || previousBalance == balanceInfo.balance ? "充值完成没到帐回退" :
                    (hasEnoughBalance ? "充值完成到帐且足够支付回退" : "充值完成到帐且不够支付回退") ) : "没充值(正常)回退");
            Analytics.onEvent(this, "dian_pay_select_back_version42", clicks);// 支付选择页面的返回按钮的点击
            goBack();
        } else if (id == R.id.ll_zhifubao) {
            Analytics.onEvent(this, "dian_pay_select_ali_pay_version42");// 支付宝充值按钮的点击
            Intent intent = new Intent(this, AliPayActivity.class);
            // AliPayActivity reads this extra as cents, and 0 is sent when no balance has been
            // loaded yet.
            intent.putExtra("money", balanceInfo == null ? 0 : balanceInfo.rechargeAmount);
            startActivityForResult(intent, REQUEST_CODE_ALI);
        } else if (id == R.id.ll_card_pay) {
            Analytics.onEvent(this, "dian_pay_select_card_pay_version42");// 点卡充值按钮的点击
            Intent intent = new Intent(this, CardsPayActivity.class);
            intent.putExtra("money", balanceInfo == null ? 0 : balanceInfo.rechargeAmount);
            startActivityForResult(intent, REQUEST_CODE_CARD);
        } else if (id == R.id.pay) {
            // A tap does nothing until a balance reply with at least one charge has been applied.
            if (balanceInfo != null && balanceInfo.charges != null && balanceInfo.charges.size() > 0) {
                StringBuilder chargeIds = new StringBuilder();
                int listSize = balanceInfo.charges.size();
                for (int i = 0; i < listSize; i++) {
                    // Each id is followed by a comma, so ids 5 and 7 build "5,7,".
                    chargeIds.append(balanceInfo.charges.get(i).id).append(",");
                }
                HashMap<String, String> clicks = new HashMap<String, String>();
                // 充值后支付和没有充值直接支付的区别
                clicks.put("pay", hasCharged ? "充值后支付" : "没有充值支付");
                Analytics.onEvent(this, "dian_pay_select_charge_version42", clicks);// 支付按钮的点击
                // Drops the trailing comma, turning "5,7," into "5,7". The non-empty check above
                // ensures there is one to drop.
                chargeIds.deleteCharAt(chargeIds.length() - 1);
                new ApiRequest(REQUEST_PAY, ApiPaths.PAY,
                        1, this, 2)
                        .send("cid", contact.id, "pay_type", 1, "transaction_id", balanceInfo.transactionId,
                                "charge_ids", chargeIds.toString());
            }
        } else if (id == R.id.retry) {
            requestBalance();
        }
    }

    @Override
    public Object parseResponse(ApiEvent event) {
        // Stays null for any other request id, a non-zero code or malformed JSON, and applyBalance
        // ignores null.
        PayBalanceInfo info = null;
        if (event.response.code == 0) {
            switch (event.requestId) {
                case REQUEST_BALANCE:
                    try {
                        JSONObject json = new JSONObject(event.response.body);
                        JSONObject obj = json.getJSONObject("detail");
                        info = PayBalanceInfo.fromJson(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        if (event.response.code == 0) {
            Intent intent;
            switch (event.requestId) {
                case REQUEST_PAY:
                    // 发送加入学团的广播
                    intent = new Intent("pay.join.xueyuan");
                    intent.putExtra("cid", contact.id);
                    // Sent through the app's local broadcast manager with the contact id, so it
                    // stays inside the app.
                    TupoApplication.localBroadcastManager.sendBroadcast(intent);
                    // 打开支付成功界面
                    intent = new Intent(this, PaySuccessMentionActivity.class);
                    intent.putExtra("contact", contact);
                    // "explain" is the first charge's description and is left out when there are
                    // no charges.
                    if (balanceInfo != null && balanceInfo.charges != null) {
                        if (balanceInfo.charges.size() > 0)
                            intent.putExtra("explain", balanceInfo.charges.get(0).description);
                    }
                    startActivity(intent);
                    // The result is set before closing, so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    goBack();
                    break;
                case REQUEST_BALANCE:
                    // applyBalance accepts this data only when it is a PayBalanceInfo, the type
                    // parseResponse returns for balance replies.
                    applyBalance(event.response.data);
                    break;
            }
        }
    }

    private void applyBalance(Object data) {
        if (data instanceof PayBalanceInfo) {
            // Saved before the replacement so that updatePaymentViews can tell whether a recharge
            // has arrived. Before the first reply it is 0.
            previousBalance = balanceInfo == null ? 0 : balanceInfo.balance;
            balanceInfo = (PayBalanceInfo) data;
            if (balanceInfo != null) {
                // Converts cents to yuan with two decimals, so 12345 shows "123.45".
                String countStr = String.format("%.2f", (double) balanceInfo.balance / 100);
                countBalanceText.setText(countStr);
                countBalanceNotEnoughText.setText(getResources().getString(R.string.balance_mention, countStr));
                if (balanceInfo.charges != null && balanceInfo.charges.size() > 0) {
                    courseDateText.setText(TextUtilsHelper.format(balanceInfo.charges.get(0).description));
                    int chargeNum = balanceInfo.charges.get(0).price;
                    chargeNumText.setText(String.format("%.2f", (double) chargeNum / 100) + "元");
                    // The remainder can be negative: a balance of 3000 and a price of 5000 show
                    // "-20.00元".
                    payedBalanceText.setText(String.format("%.2f", (double) (balanceInfo.balance - chargeNum) / 100) + "元");
                    // A balance equal to the price is enough.
                    hasEnoughBalance = balanceInfo.balance >= chargeNum;
                }
            }
            // Runs even when the reply has no charges, and then the previous hasEnoughBalance is
            // kept.
            updatePaymentViews();
        }
    }

    private void updatePaymentViews() {
        if (hasEnoughBalance) {
            enoughLayout.setVisibility(View.VISIBLE);
            notEnoughLayout.setVisibility(View.GONE);
            if (hasCharged) {
                payedMentionEnough.setVisibility(View.VISIBLE);
                payedMentionEnough.setText("充值已到帐，可直接支付");
            }
        } else {
            enoughLayout.setVisibility(View.GONE);
            notEnoughLayout.setVisibility(View.VISIBLE);
            if (hasCharged) {
                payedMentionNoEnough.setVisibility(View.VISIBLE);
                // check if balance has been updated
                if (previousBalance == balanceInfo.balance) {
                    // After a recharge with the balance still unchanged, for example 3000 before
                    // and after, the not-enough layout is swapped for the ongoing-payment notice.
                    notEnoughLayout.setVisibility(View.GONE);
                    ongoingPayLayout.setVisibility(View.VISIBLE);
                } else {
                    payedMentionNoEnough.setText("充值成功！");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CARD:
            case REQUEST_CODE_ALI:
                // A cancelled recharge leaves hasCharged and the shown balance as they are.
                if (resultCode == Activity.RESULT_OK) {
                    hasCharged = true;
                    requestBalance();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(int requestId, int messageId, String error) {
        super.onRequestError(requestId, messageId, error);
        switch (requestId) {
            case REQUEST_BALANCE:
                // Only a failed balance request shows the retry view, and its retry button calls
                // requestBalance again through onClick.
                showRetryView();
                break;
        }
    }
}
