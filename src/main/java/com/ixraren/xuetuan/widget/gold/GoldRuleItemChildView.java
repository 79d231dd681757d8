/*
 * Expanded detail under a task row of the earn-gold list. It maps the task id to a title,
 * description and illustration, and shows a second description and image pair only for some ids.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.base.adapter.ItemBean;
import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.CreditTasks;

/**
 * 我的赚取金币方式child view
 */
public class GoldRuleItemChildView extends FrameLayout {
    private ViewFinder viewFinder;

    public GoldRuleItemChildView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_rule_item_child_view, this);
        viewFinder = new ViewFinder(this);
    }

    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        if (obj instanceof ItemBean) {
            ItemBean bean = (ItemBean) obj;
            // bean.data must be a CreditTasks.CreditTask, or the cast throws.
            CreditTasks.CreditTask task = (CreditTasks.CreditTask) bean.data;
            // Paired ids, such as 106 and 202, share the same texts and image. The 104 case reuses
            // the answer case's image with its own texts.
            switch (task.taskId) {
                case 102:
                    viewFinder.setVisibility(R.id.rule_content_2, View.GONE);
                    viewFinder.setVisibility(R.id.rule_img_2, View.GONE);
                    viewFinder.setText(R.id.rule_title_1, R.string.rule_title_join);
                    viewFinder.setText(R.id.rule_content_1, R.string.rule_content_join);
                    viewFinder.setImageResource(R.id.rule_img, R.drawable.gold_rule_join_pic);
                    break;
                case 106:
                case 202:
                    viewFinder.setText(R.id.rule_title_1, R.string.rule_title_answer);
                    viewFinder.setText(R.id.rule_content_1, R.string.rule_content_answer);
                    viewFinder.setImageResource(R.id.rule_img, R.drawable.gold_rule_answer_guanzhu_pic);
                    viewFinder.setVisibility(R.id.rule_content_2, View.GONE);
                    viewFinder.setVisibility(R.id.rule_img_2, View.GONE);
                    break;
                case 105:
                case 201:
                    viewFinder.setVisibility(R.id.rule_content_2, View.GONE);
                    viewFinder.setVisibility(R.id.rule_img_2, View.GONE);
                    viewFinder.setText(R.id.rule_title_1, R.string.rule_title_publish);
                    viewFinder.setText(R.id.rule_content_1, R.string.rule_content_publish);
                    viewFinder.setImageResource(R.id.rule_img, R.drawable.gold_rule_publish_pic);
                    break;
                case 104:
                    viewFinder.setVisibility(R.id.rule_content_2, View.GONE);
                    viewFinder.setVisibility(R.id.rule_img_2, View.GONE);
                    viewFinder.setText(R.id.rule_title_1, R.string.rule_title_guanzhu);
                    viewFinder.setText(R.id.rule_content_1, R.string.rule_content_guanzhu);
                    viewFinder.setImageResource(R.id.rule_img, R.drawable.gold_rule_answer_guanzhu_pic);
                    break;
                case 103:
                case 200:
                    // Each listed case sets both second-pair visibilities, so the result does not
                    // depend on what this view showed before.
                    viewFinder.setVisibility(R.id.rule_content_2, View.VISIBLE);
                    viewFinder.setVisibility(R.id.rule_img_2, View.VISIBLE);
                    viewFinder.setText(R.id.rule_title_1, R.string.rule_title_study);
                    viewFinder.setText(R.id.rule_content_1, R.string.rule_content_study1);
                    viewFinder.setImageResource(R.id.rule_img, R.drawable.gold_rule_study1_pic);
                    viewFinder.setText(R.id.rule_content_2, R.string.rule_content_study2);
                    viewFinder.setImageResource(R.id.rule_img_2, R.drawable.gold_rule_study2_pic);
                    break;
                // An unknown id changes nothing, and the view keeps its previous content.
                default:
                    break;
            }
        }
    }
}
