/*
 * Wraps one row view and keeps its photo, badge, title, count and desc children in final fields. A
 * child missing from the layout stays null, and its getter then returns null. A child of the wrong
 * type makes the cast in the constructor throw.
 */
package com.ixraren.xuetuan.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.xuetuan.R;

/**
 * 学团列表一行的视图，创建行视图时查找一次。
 */
public class TuanListHolder {

    private final ImageView photoView;
    private final ImageView badgeView;
    private final TextView titleView;
    private final TextView countView;
    private final TextView descView;

    public TuanListHolder(View row) {
        photoView = (ImageView) row.findViewById(R.id.photo);
        badgeView = (ImageView) row.findViewById(R.id.badge);
        titleView = (TextView) row.findViewById(R.id.title);
        countView = (TextView) row.findViewById(R.id.count);
        descView = (TextView) row.findViewById(R.id.desc);
    }

    public ImageView getPhotoView() {
        return photoView;
    }

    public ImageView getBadgeView() {
        return badgeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCountView() {
        return countView;
    }

    public TextView getDescView() {
        return descView;
    }

}
