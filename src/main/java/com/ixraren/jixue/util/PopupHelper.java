/*
 * Shows popup windows below an anchor view: a tap-to-close hint, a grade list from GradeData, and
 * a four-item menu from a layout. All three go through the private show helper. It makes a
 * focusable, outside-touchable popup with a transparent background and waits to display it until a
 * task queued on the anchor runs.
 */
package com.ixraren.jixue.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.jixue.data.GradeData;

/**
 * 弹出窗：引导提示、年级选择、菜单。
 */
public class PopupHelper {

	/** 在 anchor 下方显示一条引导提示，点一下关闭 */
	public static PopupWindow showPopup(Activity activity, View anchor, int backgroundRes, int textRes,
			int xOff, int yOff) {
		TextView text = new TextView(anchor.getContext());
		text.setBackgroundResource(backgroundRes);
		text.setText(textRes);
		// The popup exists before the click listener is attached, so the listener can capture it;
		// the popup only appears later, when the posted task runs.
		final PopupWindow popup = show(text, anchor, xOff, yOff);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		return popup;
	}

	/** 年级列表，每项的 tag 为年级名，点选交给 listener */
	public static PopupWindow showGradePopup(Activity activity, View anchor, View.OnClickListener listener) {
		Context context = anchor.getContext();
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xFFFFFFFF);
		// Starts at index 1, so gradeNames[0] never gets an item; each item's tag is its name,
		// which the listener reads back with getTag.
		for (int i = 1; i < GradeData.gradeNames.length; i++) {
			TextView item = new TextView(context);
			item.setText(GradeData.gradeNames[i]);
			item.setTag(GradeData.gradeNames[i]);
			item.setTextColor(0xFF333333);
			item.setPadding(ResUtil.dpToPx(16), ResUtil.dpToPx(8), ResUtil.dpToPx(16), ResUtil.dpToPx(8));
			item.setOnClickListener(listener);
			list.addView(item);
		}
		return show(list, anchor, 0, 0);
	}

	/** 菜单：布局 layoutRes 中的四项，各自的点击交给对应的 listener */
	public static PopupWindow showPopup(Activity activity, View anchor, int layoutRes, int id1,
			View.OnClickListener l1, int id2, View.OnClickListener l2, int id3, View.OnClickListener l3, int id4,
			View.OnClickListener l4) {
		// All four ids must exist in the layout; otherwise findViewById returns null and the call
		// on it throws.
		View menu = LayoutInflater.from(activity).inflate(layoutRes, null);
		menu.findViewById(id1).setOnClickListener(l1);
		menu.findViewById(id2).setOnClickListener(l2);
		menu.findViewById(id3).setOnClickListener(l3);
		menu.findViewById(id4).setOnClickListener(l4);
		return show(menu, anchor, 0, 0);
	}

	private static PopupWindow show(View content, final View anchor, final int xOff, final int yOff) {
		final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		// 窗口挂上之后再显示
		anchor.post(new Runnable() {
			public void run() {
				// If the anchor has no window by the time the task runs, for instance because its
				// screen has closed, nothing is shown and the returned popup never appears.
				if (anchor.getWindowToken() != null) {
					popup.showAsDropDown(anchor, xOff, yOff);
				}
			}
		});
		return popup;
	}
}
