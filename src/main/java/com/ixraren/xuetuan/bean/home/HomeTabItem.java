/*
 * Ties a list of activity items to a tab index and tab type. The constructor stores the caller's
 * list itself, so later changes to that list show through items.
 */
package com.ixraren.xuetuan.bean.home;

import com.ixraren.xuetuan.bean.ActivityItem;
import com.ixraren.xuetuan.widget.home.HomeSubTabView;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTabItem implements Serializable {

    private static final long serialVersionUID = 3203863086440636364L;

    public ArrayList<ActivityItem> items;
    public int index;
    public HomeSubTabView.TabType tabType;

    public HomeTabItem(ArrayList<ActivityItem> list, int index, HomeSubTabView.TabType tabType) {
        this.items = list;
        this.index = index;
        this.tabType = tabType;
    }

}
