/*
 * Header of the gold rules screen, filled from a CreditTasks tag. It shows the credit, the
 * consecutive sign-in count and the sign-in button, and sets each of the seven day cells. Click
 * listeners go to the hosting Context, which must implement View.OnClickListener.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.adapter.ItemBean;
import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.CreditTasks;
import com.ixraren.xuetuan.util.ApplicationHolder;

/**
 * 我的金币头部view
 */
public class GoldRuleHeaderView extends RelativeLayout {
    private ViewFinder viewFinder;
    private Context context;
    public GoldRuleHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_rule_header_view, this);
        this.context = context;
        viewFinder = new ViewFinder(this);
    }


    private CreditTasks ruleBean;

    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        if (obj instanceof ItemBean && obj != null) {
            ItemBean bean = (ItemBean) obj;
            ruleBean = (CreditTasks) bean.data;
            viewFinder.setText(R.id.my_gold, String.valueOf(ruleBean.credit));
            // The string resource is formatted with checkinSeq as text, using the application
            // context.
            viewFinder.setText(R.id.sign_day, ApplicationHolder.getContext().getString(R.string.gold_sign_days, String.valueOf(ruleBean.checkinSeq)));
            viewFinder.setOnClickListener(R.id.home, (View.OnClickListener) context);
            viewFinder.setOnClickListener(R.id.name_right, (View.OnClickListener) context);
            // Once signed in, the button is hidden and no listener is attached. Otherwise the
            // listener is set and the button shown.
            if (ruleBean.checkedIn) {
                viewFinder.setVisibility(R.id.btn_signin_today, View.GONE);
            } else {
                viewFinder.setOnClickListener(R.id.btn_signin_today, (View.OnClickListener) context);
                viewFinder.setVisibility(R.id.btn_signin_today, View.VISIBLE);
            }
            // Days 1..7 map to cells day_1..day_7, which must be GoldRuleHeaderSignInView or the
            // cast fails. Example with checkinDay 3 and checkedIn false: days 1 and 2 show signed,
            // day 3 is today and unsigned without a lock, and days 4–7 show the lock, with day 7
            // reading "神秘".
            for (int i = 1; i < 8; i++) {
                GoldRuleHeaderSignInView dayView = (GoldRuleHeaderSignInView) viewFinder.getView(getSignDayViewId(i));
                if (ruleBean.checkinDay == i) {
                    dayView.setSignInState(ruleBean.checkedIn, true, i);
                } else if (ruleBean.checkinDay > i) {
                    dayView.setSignInState(true, false, i);
                } else {
                    dayView.setSignInState(false, false, i);
                }
            }

        }
    }

    /**
     * 获取签到第几天对应的view id
     * @param checkinDay
     * @return
     */
    private int getSignDayViewId(int checkinDay) {
        // Gives 0 for any day outside 1..7; the caller's loop only passes 1..7.
        int id = 0;
        switch (checkinDay) {
            case 1:
                id = R.id.day_1;
                break;
            case 2:
                id = R.id.day_2;
                break;
            case 3:
                id = R.id.day_3;
                break;
            case 4:
                id = R.id.day_4;
                break;
            case 5:
                id = R.id.day_5;
                break;
            case 6:
                id = R.id.day_6;
                break;
            case 7:
                id = R.id.day_7;
                break;
        }
        return id;
    }
}
