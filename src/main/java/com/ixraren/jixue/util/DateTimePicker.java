/*
 * Builds the app's modal UI pieces: confirm and menu dialogs from a caller's layout, a drop-down
 * share menu, and a date-time picker. The layout-based dialogs inflate the layout, attach the
 * caller's listeners to views found by fixed ids, then pass the view to the private show helper.
 * That helper displays an AlertDialog and returns it, so the listeners' owner can dismiss it. The
 * picker builds its views in code and writes its result into a TextView.
 */
package com.ixraren.jixue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixraren.xuetuan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 确认框、菜单框、标题栏的弹出菜单和日期时间选择框。
 */
public class DateTimePicker {

	/** 确认框：layout 中 dialog_content 显示 html 文字，dialog_ok、dialog_cancel 交给两个监听 */
	public static AlertDialog confirmDialog(Activity activity, String html, View.OnClickListener okListener,
			View.OnClickListener cancelListener, int layoutId) {
		// The layout must have dialog_content, dialog_ok and dialog_cancel; if one is missing,
		// findViewById returns null and the next call on it throws.
		View content = LayoutInflater.from(activity).inflate(layoutId, null);
		((TextView) content.findViewById(R.id.dialog_content)).setText(Html.fromHtml(html));
		content.findViewById(R.id.dialog_ok).setOnClickListener(okListener);
		content.findViewById(R.id.dialog_cancel).setOnClickListener(cancelListener);
		return show(activity, content);
	}

	/** 菜单框：layout 中可点的项交给 menuListener，dialog_cancel 交给 cancelListener */
	public static AlertDialog menuDialog(Activity activity, View.OnClickListener menuListener,
			View.OnClickListener cancelListener, int layoutId) {
		View content = LayoutInflater.from(activity).inflate(layoutId, null);
		// If dialog_cancel is clickable, it receives menuListener here and the next line replaces
		// that with cancelListener, so this order must stay.
		setMenuListener(content, menuListener);
		content.findViewById(R.id.dialog_cancel).setOnClickListener(cancelListener);
		return show(activity, content);
	}

	/** 标题栏右侧的弹出菜单：分享、充值 */
	public static PopupWindow showPopup(Activity activity, View anchor, View.OnClickListener shareListener,
			View.OnClickListener rechargeListener) {
		View content = LayoutInflater.from(activity).inflate(R.layout.popup_huiyuan_menu, null);
		content.findViewById(R.id.popup_share).setOnClickListener(shareListener);
		content.findViewById(R.id.popup_recharge).setOnClickListener(rechargeListener);
		// The true argument makes the popup focusable; the transparent ColorDrawable(0) leaves the
		// layout's own look visible.
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.showAsDropDown(anchor);
		return popup;
	}

	private static AlertDialog show(Activity activity, View content) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(content);
		dialog.show();
		return dialog;
	}

	/**
	 * Visits the tree depth-first and gives listener to every clickable view, containers included,
	 * so which views react depends on what the layout marks clickable.
	 */
	private static void setMenuListener(View view, View.OnClickListener listener) {
		if (view.isClickable()) {
			view.setOnClickListener(listener);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setMenuListener(group.getChildAt(i), listener);
			}
		}
	}

	/** 日期时间选择框（类型 0）：确定后写入 target，格式"yyyy-MM-dd HH:mm" */
	public static AlertDialog show(Activity activity, int type, Date date, final TextView target) {
		// date must not be null; the Calendar splits it into fields in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.setCalendarViewShown(false);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		layout.addView(datePicker);
		// The plain theme's time picker has an AM/PM button that newer Android's arrows trip over.
		final TimePicker timePicker = new TimePicker(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(timePicker);
		// Only a positive button is added, so closing the dialog any other way leaves target
		// unchanged.
		return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(layout)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Months from DatePicker are 0-based, hence the + 1; e.g. year 7, month
						// index 2, day 5 and 9:07 give "0007-03-05 09:07".
						target.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(),
								datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
								timePicker.getCurrentMinute()));
					}
				}).show();
	}
}
