/*
 * Group row of the earn-gold list for a RoutineTask or NewbieTask. It shows progress or the earned
 * amount, plus the label and colour of the right button. updateExpandState then draws the name,
 * expand mark and divider from the task kept in mission.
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
 * 我的赚取金币方式grouperview
 */
public class GoldRuleItemView extends FrameLayout {
    private ViewFinder viewFinder;

    public GoldRuleItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_rule_item_view, this);
        viewFinder = new ViewFinder(this);
    }

    /**
     * If a later tag holds neither task type, this keeps the earlier task, and updateExpandState
     * redraws it.
     */
    private CreditTasks.CreditTask mission;

    @Override
    public void setTag(Object obj) {
        super.setTag(obj);
        if (obj instanceof ItemBean) {
            ItemBean bean = (ItemBean) obj;
            if (bean.data instanceof CreditTasks.RoutineTask) {
                CreditTasks.RoutineTask task = (CreditTasks.RoutineTask) bean.data;
                mission = task;
                // Counts at or above maxCount count as finished. Example: credit 5, maxCount 3,
                // count 3 gives "+ 15" and a grey "已领取". With count 1 it shows "1/3" and "10金币",
                // that is 5 × (3 − 1).
                if (task.count >= task.maxCount) {
                    viewFinder.setVisibility(R.id.mission_percent, View.GONE);
                    viewFinder.setVisibility(R.id.mission_gold, View.VISIBLE);
                    viewFinder.setText(R.id.mission_gold, "+ " + task.credit * task.maxCount);
                    viewFinder.setText(R.id.btn_right, "已领取");
                    viewFinder.setBackgroundResource(R.id.btn_right, R.drawable.gold_item_btn_gray);
                } else {
                    viewFinder.setVisibility(R.id.mission_percent, View.VISIBLE);
                    viewFinder.setVisibility(R.id.mission_gold, View.GONE);
                    viewFinder.setText(R.id.mission_percent, String.valueOf(task.count) + "/" + task.maxCount);
                    viewFinder.setText(R.id.btn_right, String.valueOf(task.credit * (task.maxCount - task.count)) + "金币");
                    viewFinder.setBackgroundResource(R.id.btn_right, R.drawable.gold_item_btn_yellow);

                }

            } else if (bean.data instanceof CreditTasks.NewbieTask) {
                CreditTasks.NewbieTask task = (CreditTasks.NewbieTask) bean.data;
                mission = task;
                // Newbie tasks never show a progress fraction.
                viewFinder.setVisibility(R.id.mission_percent, View.GONE);
                if (task.finished) {
                    viewFinder.setText(R.id.btn_right, "已领取");
                    viewFinder.setBackgroundResource(R.id.btn_right, R.drawable.gold_item_btn_gray);
                    viewFinder.setText(R.id.mission_gold, "+ " + task.credit);
                    viewFinder.setVisibility(R.id.mission_gold, View.VISIBLE);
                } else {
                    viewFinder.setText(R.id.btn_right,  String.valueOf(task.credit)+"金币");
                    viewFinder.setBackgroundResource(R.id.btn_right, R.drawable.gold_item_btn_yellow);
                    viewFinder.setVisibility(R.id.mission_gold, View.GONE);
                }
            }
            updateExpandState();
        }
    }

    private void updateExpandState() {
        if (mission != null) {
            // An actionable task shows the mark; otherwise it is INVISIBLE but keeps its space.
            // enabled selects the expand icon and hides the divider.
            viewFinder.setVisibility(R.id.expand_mark, mission.actionable ? View.VISIBLE : View.INVISIBLE);
            viewFinder.setImageResource(R.id.expand_mark, mission.enabled ? R.drawable.gold_item_status_expand : R.drawable.gold_item_status_normal);
            viewFinder.setText(R.id.mission_name, mission.text);
            viewFinder.setVisibility(R.id.divider, mission.enabled ? View.GONE : View.VISIBLE);
        }
    }
}
