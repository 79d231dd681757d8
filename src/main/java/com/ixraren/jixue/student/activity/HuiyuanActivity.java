/*
 * Shows a member account screen: two pager pages list consume logs and charge logs, and three
 * labels show the prepaid amount, the balance and their sum. onCreate builds the views and sends
 * one request per list. Every reply arrives in onResponse, which uses the request id to pick a
 * parser. Each parser rewrites the account labels, appends the parsed entries to the shared list
 * and sorts it. LogPagerAdapter holds the same lists, so its refresh after each reply or error is
 * what shows new entries. Tab clicks and page swipes both end in the divider colours through the
 * page listener.
 */
package com.ixraren.jixue.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.model.ChargeLog;
import com.ixraren.jixue.net.model.ConsumeLog;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.util.DateTimePicker;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.student.adapter.LogPagerAdapter;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.xuetuan.student.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuiyuanActivity extends BaseActivity{

    /**
     * Request ids for the two consume-log requests; onResponse clears the consume list only for
     * LOAD_TYPE_REFRESH and appends for LOAD_TYPE_MORE.
     */
    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_MORE = 1;

    /**
     * Page indices in the pager; onPageSelected and every setCurrentItem call compare against
     * them, so they must match the order of the int array given to LogPagerAdapter.
     */
    public static final int TAB_CONSUME = 0;
    public static final int TAB_CHARGE = 1;

    /**
     * Used both as the activity request code checked in onActivityResult and as the request id of
     * every charge-log request, whose replies are always appended to chargeLogs.
     */
    static final int REQUEST_RECHARGE = 2;

    private ViewPager pager;

    private TextView prepaidView;
    private TextView balanceView;
    private TextView totalView;

    /**
     * Last account figures parsed from either kind of log reply; total is always set to prepaid
     * plus balance.
     */
    private float prepaid;
    private float balance;
    private float total;

    private TextView consumeTab;
    private TextView chargeTab;

    private View consumeDivider;
    private View chargeDivider;

    /**
     * Both lists are shared by reference with pagerAdapter, so after initViews they are only
     * cleared or appended to; a reassigned list would not reach the adapter.
     */
    private ArrayList<ConsumeLog> consumeLogs;
    private ArrayList<ChargeLog> chargeLogs;

    LogPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_huiyuan);
        this.findViewById(R.id.home).setOnClickListener(this);

        ((TextView) this.findViewById(R.id.home_left)).setText(R.string.title_activity_huiyuan);

        TextView tvRight = (TextView) this.findViewById(R.id.name_right);

        tvRight.setOnClickListener(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");

        // initViews must run before the loads, because it creates the log lists and the amount
        // labels that the reply parsers write into.
        initViews();

        loadConsumeLogs();
        loadChargeLogs();
    }

    private void initViews() {
        consumeTab = ((TextView) this.findViewById(R.id.huiyuan_left));
        chargeTab = ((TextView) this.findViewById(R.id.huiyuan_right));

        consumeTab.setOnClickListener(this);
        chargeTab.setOnClickListener(this);

        consumeDivider = this.findViewById(R.id.divider_left);
        chargeDivider = this.findViewById(R.id.divider_right);

        pager = (ViewPager) this.findViewById(R.id.pager);
        consumeLogs = new ArrayList<ConsumeLog>();
        chargeLogs = new ArrayList<ChargeLog>();

        // The adapter keeps references to both lists, so the clear and add calls made on them
        // later are what it shows after refresh.
        pagerAdapter = new LogPagerAdapter(this, new int[] {
            TAB_CONSUME, TAB_CHARGE
        }, pager, consumeLogs, consumeRefreshListener, chargeLogs, chargeRefreshListener);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageListener);

        prepaidView = (TextView) this.findViewById(R.id.money_prepaid);
        totalView = (TextView) this.findViewById(R.id.money_total);
        balanceView = (TextView) this.findViewById(R.id.money_balance);
    };

    @Override
    protected void onResume() {
        super.onResume();
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // Any page other than TAB_CONSUME counts as the charge page.
            if (index == TAB_CONSUME) {
                selectConsumeTab();
            } else {
                selectChargeTab();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huiyuan_left:
            	HashMap<String, String> consumeParams = new HashMap<String, String>();	
                consumeParams.put("from", "学生端");
            	Analytics.onEvent(this, "dian_huiyuan_consume_version42",consumeParams);
            	
                // Changing the page fires pageListener, which recolours the dividers; the click
                // handler itself only records the analytics event and moves the pager.
                pager.setCurrentItem(TAB_CONSUME);
                break;

            case R.id.huiyuan_right:
            	HashMap<String, String> chargeParams = new HashMap<String, String>();	
                chargeParams.put("from", "学生端");
            	Analytics.onEvent(this, "dian_huiyuan_charge_version42",chargeParams);
            	
                pager.setCurrentItem(TAB_CHARGE);
                break;

            case R.id.home:
                goBack();
                break;

            case R.id.name_right:
            	Analytics.onEvent(this, "dian_huiyuan_title_charge_version42");
                // The PopupWindow returned is kept in the popup field so it stays reachable after
                // this call.
                popup = DateTimePicker.showPopup(this, v, popupShareListener, popupRechargeListener);
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_RECHARGE:
                // Only a successful result reloads the charge list and switches to its page; any
                // other result leaves the screen unchanged.
                if (resultCode == RESULT_OK) {
                    loadChargeLogs();
                    pager.setCurrentItem(TAB_CHARGE);
                }
                break;
        }
    };

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        // A non-zero response code skips parsing, but the adapter is still refreshed below.
        if (event.response.code == 0) {
            // the request id tells which list the response belongs to
            switch (event.requestId) {
                case LOAD_TYPE_REFRESH:
                    try {
                        // A refresh replaces the consume list: it is cleared first, so if parsing
                        // then fails the list stays empty or only partly filled.
                        consumeLogs.clear();
                        parseConsumeLogs(event.response.body);

                    } catch (Exception e) {
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Paging appends to the existing consume list without clearing it.
                case LOAD_TYPE_MORE:
                    try {
                        parseConsumeLogs(event.response.body);
                    } catch (Exception e) {
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Charge replies from a reload and from paging are both appended, and nothing
                // removes entries already present, so an entry returned twice appears twice.
                case REQUEST_RECHARGE:
                    try {
                        parseChargeLogs(event.response.body);
                    } catch (Exception e) {
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

        // Runs after every reply, including non-zero codes and parse errors, so the pages redraw
        // from the current lists.
        pagerAdapter.refresh();
    }

    @Override
    public void onRequestError(int requestId, int status, String msg) {
        super.onRequestError(requestId, status, msg);

        // Failed requests refresh the adapter too, so both pages redraw even when no data arrived.
        pagerAdapter.refresh();
    }


    final void selectConsumeTab() {
        consumeDivider.setBackgroundColor(ResUtil.getColor(R.color.activity_blue));
        chargeDivider.setBackgroundColor(ResUtil.getColor(R.color.activity_gray));
    }

    final void selectChargeTab() {
        consumeDivider.setBackgroundColor(ResUtil.getColor(R.color.activity_gray));
        chargeDivider.setBackgroundColor(ResUtil.getColor(R.color.activity_blue));
    }

    final void loadConsumeLogs() {
        if (consumeLogs == null) {
            consumeLogs = new ArrayList<ConsumeLog>();
        }

        // The consume refresh always sends create_time "0" with greater "1" and limit "10",
        // whatever the list already holds.
        String afterTime = "0";

        new ApiRequest(LOAD_TYPE_REFRESH, ApiPaths.CONSUME_LOGS, ApiRequest.METHOD_POST, this)
                .send("greater", "1", "create_time", afterTime, "limit", "10");
    }

    final void loadMoreConsumeLogs() {
        if (consumeLogs == null) {
            consumeLogs = new ArrayList<ConsumeLog>();
        }

        String beforeTime = "0";
        if (!consumeLogs.isEmpty()) {
            // Paging sends the last entry's timestamp with greater "0"; for example a last entry
            // with timestamp 1500 sends create_time "1500", while an empty list sends "0".
            beforeTime = (consumeLogs.get(consumeLogs.size() - 1).timestamp) + "";
        }

        new ApiRequest(LOAD_TYPE_MORE, ApiPaths.CONSUME_LOGS, ApiRequest.METHOD_POST, this).send(
                "greater", "0", "create_time", beforeTime, "limit", "10");
    }

    final void loadChargeLogs() {
        if (chargeLogs == null) {
            chargeLogs = new ArrayList<ChargeLog>();
        }

        String afterTime = "0";
        if (!chargeLogs.isEmpty()) {
            // The charge reload sends the first entry's timestamp with greater "1"; an empty list
            // sends "0", and a first timestamp of 1500 sends "1500".
            afterTime = (chargeLogs.get(0).timestamp) + "";
        }

        new ApiRequest(REQUEST_RECHARGE, ApiPaths.CHARGE_LOGS, ApiRequest.METHOD_POST, this).send(
                "greater", "1", "create_time", afterTime, "limit", "10");
    }

    final void loadMoreChargeLogs() {
        if (chargeLogs == null) {
            chargeLogs = new ArrayList<ChargeLog>();
        }

        String beforeTime = "0";
        if (!chargeLogs.isEmpty()) {
            // Charge paging uses the last entry's timestamp like consume paging, but it sends the
            // REQUEST_RECHARGE id, so onResponse handles its reply exactly like a reload.
            beforeTime = (chargeLogs.get(chargeLogs.size() - 1).timestamp) + "";
        }

        new ApiRequest(REQUEST_RECHARGE, ApiPaths.CHARGE_LOGS, ApiRequest.METHOD_POST, this)
                .send("greater", "0", "create_time", beforeTime, "limit", "10");
    }

    private void parseConsumeLogs(String json) throws Exception {
        // Throws on malformed JSON or a missing required key; onResponse catches the exception and
        // prints the trace only in test mode.
        JSONObject obj = new JSONObject(json);

        JSONObject detail = obj.getJSONObject("detail");

        JSONArray array = detail.getJSONArray("logs");
        // These keys contain a literal dot and are read straight from detail, not from a nested
        // account object.
        prepaid = (float) detail.getDouble("account.prepaid");
        balance = (float) detail.getDouble("account.balance");

        // For example, prepaid 12.5 and balance 3.25 give a total of 15.75.
        total = prepaid + balance;

        // The labels are updated before the entries are read, so a bad entry still leaves the new
        // totals shown, along with any entries added before it.
        showAccountTotals();

        for (int i = 0; i < array.length(); i++) {
            JSONObject logItem = array.getJSONObject(i);

            ConsumeLog ci = new ConsumeLog();
            ci.status = logItem.getInt("status");
            // money and midou use optDouble, so a missing value gives NaN instead of throwing;
            // every other field is required.
            ci.money = logItem.optDouble("money");
            ci.midou = logItem.optDouble("midou");
            ci.timestamp = logItem.getLong("timestamp");
            ci.createTime = logItem.getString("create_time");
            ci.source = logItem.getInt("source");
            ci.setMeal = logItem.getInt("set_meal");
            consumeLogs.add(ci);
        }

        // The whole list, including earlier pages, is sorted again after each reply.
        Collections.sort(consumeLogs, new ConsumeLogSorter(this));
    }

    private void parseChargeLogs(String json) throws Exception {
        JSONObject obj = new JSONObject(json);

        JSONObject detail = obj.getJSONObject("detail");

        JSONArray array = detail.getJSONArray("logs");
        prepaid = (float) detail.getDouble("account.prepaid");
        balance = (float) detail.getDouble("account.balance");

        total = prepaid + balance;

        showAccountTotals();
        for (int i = 0; i < array.length(); i++) {
            JSONObject logItem = array.getJSONObject(i);

            ChargeLog ci = new ChargeLog();
            // Only midou is optional here; a missing timestamp, name, photo, source_cn or user_id
            // stops the rest of the reply from being read.
            ci.midou = logItem.optDouble("midou");
            ci.timestamp = logItem.getLong("timestamp");
            ci.createTime = logItem.getString("create_time");
            ci.sourceCn = logItem.getString("source_cn");
            ci.name = logItem.getString("name");
            ci.photo = logItem.getString("photo");
            ci.userId = logItem.getInt("user_id");
            chargeLogs.add(ci);
        }

        Collections.sort(chargeLogs, new ChargeLogSorter(this));
    }

    private void showAccountTotals() {
        // Always shows two decimals, for example 0.5 as "0.50" and 15.754 as "15.75".
        DecimalFormat df = new DecimalFormat("0.00");
        prepaidView.setText(df.format(prepaid));
        totalView.setText(df.format(total));
        balanceView.setText(df.format(balance));
    }
    
    private ZixunPopShareClickListener popupShareListener = new ZixunPopShareClickListener(this);
    private ZixunPopRechargeClickListener popupRechargeListener = new ZixunPopRechargeClickListener(this);
    PopupWindow popup;

	/**
	 * These listeners are field initializers, so they exist before onCreate, when initViews passes
	 * them to LogPagerAdapter.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> consumeRefreshListener = new ConsumeRefreshListener(this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> chargeRefreshListener = new ChargeRefreshListener(this);
}
