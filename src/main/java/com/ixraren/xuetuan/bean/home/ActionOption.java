/*
 * An action shown as an icon resource, with an enabled flag and an optional click listener.
 */
package com.ixraren.xuetuan.bean.home;

import android.view.View;

public class ActionOption {

    public int iconRes;
    public boolean enabled;
    public View.OnClickListener listener;

    /**
     * Leaves listener null; use the three-argument constructor to set it.
     */
    public ActionOption(int res, boolean enabled) {
        this.iconRes = res;
        this.enabled = enabled;
    }

    public ActionOption(int res, boolean enabled, View.OnClickListener listener) {
        this(res, enabled);
        this.listener = listener;
    }

}
