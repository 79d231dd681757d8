/*
 * One day cell of the seven-day sign-in strip. Each of the four constructors inflates the same
 * layout, so the view works from code or XML. setSignInState switches it between a signed-in look
 * and a locked reward look.
 */
package com.ixraren.xuetuan.widget.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.adapter.ViewFinder;
import com.ixraren.xuetuan.R;

/**
 * 我的金币的签到detailview
 */
public class GoldRuleHeaderSignInView extends RelativeLayout {
    private ViewFinder viewFinder;


    public GoldRuleHeaderSignInView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    public GoldRuleHeaderSignInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GoldRuleHeaderSignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoldRuleHeaderSignInView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_gold_rule_header_signin_view, this);
        viewFinder = new ViewFinder(this);
    }

    public void setSignInState(boolean isCheckin, boolean isToday, int day) {
        // The today label depends only on isToday, independent of the signed-in state.
        viewFinder.setVisibility(R.id.label_tadoy, isToday ? View.VISIBLE : View.GONE);
        // Signed in: only the signed mark shows, and the lock box and reward text are hidden.
        if (isCheckin) {
            viewFinder.setVisibility(R.id.rl_lock, View.GONE);
            viewFinder.setVisibility(R.id.gold_num, View.GONE);
            viewFinder.setVisibility(R.id.gold_head_sign_in, View.VISIBLE);

        } else {
            viewFinder.setVisibility(R.id.rl_lock, View.VISIBLE);
            // Not signed in: the lock icon is hidden only on today's cell. The reward text reads
            // "神秘" for day 7 and "x1" otherwise.
            viewFinder.setVisibility(R.id.gold_header_lock, isToday?View.GONE:View.VISIBLE);
            viewFinder.setVisibility(R.id.gold_num, View.VISIBLE);
            viewFinder.setText(R.id.gold_num, day == 7 ? "神秘" : "x1");
            // INVISIBLE instead of GONE keeps the mark's space in the layout.
            viewFinder.setVisibility(R.id.gold_head_sign_in, View.INVISIBLE);
        }
    }
}
