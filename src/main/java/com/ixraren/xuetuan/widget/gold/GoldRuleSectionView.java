/*
 * Section title row of the gold rules list. When tagged with an ItemBean, it shows bean.data's
 * toString() in section_text.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.adapter.ItemBean;
import com.ixraren.xuetuan.R;

public class GoldRuleSectionView extends FrameLayout {
    public GoldRuleSectionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_rule_section_view, this);
    }

    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        if (obj instanceof ItemBean) {
            ItemBean bean = (ItemBean) obj;
            TextView textView = (TextView) this.findViewById(R.id.section_text);
            // Accepts any data type through toString, but a null data throws NullPointerException.
            textView.setText(bean.data.toString());
        }
    }
}
