/*
 * Header row of the gold detail list. When its tag is an ItemBean holding CreditLogs, it shows the
 * credit total and routes clicks on the home and gift buttons to the hosting Context.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.adapter.ItemBean;
import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.CreditLogs;

/**
 * 我的金币明细headerview
 */
public class GoldDetailHeaderView extends RelativeLayout {
    private ViewFinder viewFinder;
    /**
     * setTag casts this to View.OnClickListener, so the Context must implement it or a
     * ClassCastException follows.
     */
    private Context context;

    public GoldDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_detail_header_view, this);
        this.context = context;
        viewFinder = new ViewFinder(this);
    }

    private CreditLogs headerBean;

    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        // bean.data must be a CreditLogs. Any other tag is only stored by super.setTag.
        if (obj instanceof ItemBean && obj != null) {
            ItemBean bean = (ItemBean) obj;
            headerBean = (CreditLogs) bean.data;
            viewFinder.setOnClickListener(R.id.home, (View.OnClickListener) context);
            viewFinder.setOnClickListener(R.id.btn_gift, (View.OnClickListener) context);
            viewFinder.setText(R.id.gold_num, String.valueOf(headerBean.credit));
        }
    }
}
