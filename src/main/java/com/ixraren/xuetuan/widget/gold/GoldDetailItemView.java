/*
 * One credit-log row. Tagging it with an ItemBean that wraps a CreditLogEntry fills the amount,
 * description and time; any other tag is only stored.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.widget.RelativeLayout;

import com.base.adapter.ItemBean;
import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.CreditLogs;

/**
 * 我的金币明细detailview
 */
public class GoldDetailItemView extends RelativeLayout {
    private ViewFinder viewFinder;

    public GoldDetailItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.widget_gold_detail_item_view, this);
        viewFinder = new ViewFinder(this);
    }

    private CreditLogs.CreditLogEntry itemBean;
    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        if (obj instanceof ItemBean && obj != null) {
            ItemBean bean = (ItemBean) obj;
            // A bean.data of another type throws ClassCastException. credit goes through
            // String.valueOf, while text and time are shown as given.
            itemBean = (CreditLogs.CreditLogEntry) bean.data;
            viewFinder.setText(R.id.detail_num, String.valueOf(itemBean.credit));
            viewFinder.setText(R.id.text_detail_name, itemBean.text);
            viewFinder.setText(R.id.detail_time, itemBean.time);
        }
    }
}
