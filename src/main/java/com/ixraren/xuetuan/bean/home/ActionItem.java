/*
 * Pairs a click listener with an enabled flag for one clickable action.
 */
package com.ixraren.xuetuan.bean.home;

import android.view.View;

public class ActionItem {

    public View.OnClickListener listener;
    public boolean enabled;

    public ActionItem(View.OnClickListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

}
