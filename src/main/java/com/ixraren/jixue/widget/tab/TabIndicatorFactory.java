/*
 * Inflates tab_indicator with no parent and sets its image and title from the given resources; the
 * layout needs an ImageView with id image and a TextView with id title.
 */
package com.ixraren.jixue.widget.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.xuetuan.R;

/**
 * 主界面底部标签：图标、标题、未读数与未读点。
 */
public class TabIndicatorFactory {

	public static View create(Context context, int iconRes, int titleRes) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);
		((ImageView) view.findViewById(R.id.image)).setImageResource(iconRes);
		((TextView) view.findViewById(R.id.title)).setText(titleRes);
		return view;
	}
}
