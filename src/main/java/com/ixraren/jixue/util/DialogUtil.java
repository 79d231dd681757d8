/*
 * Shows three kinds of dialog through one shared instance: a titled two-button alert, a
 * single-button notice built on a caller's layout, and a photo-source chooser. Each method shows
 * its dialog at once and returns it, so callers can dismiss it from their listeners.
 */
package com.ixraren.jixue.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixraren.xuetuan.R;

/**
 * 对话框。
 */
public class DialogUtil {

	/**
	 * Created when the class loads; the class keeps no state, so this instance only serves as a
	 * shared access point.
	 */
	private static final DialogUtil instance = new DialogUtil();

	public static DialogUtil getInstance() {
		return instance;
	}

	/** 带确定、取消两个按钮的提示框 */
	public Dialog showDialog(Context context, String title, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
	}

	/** 提示框：layout 中 dialog_content 显示提示，dialog_ok 显示按钮文字，点按钮交给 listener */
	public Dialog showDialog(Context context, int layoutId, String message, String buttonText,
			View.OnClickListener listener) {
		// The layout must have a dialog_content TextView and a dialog_ok view that is a TextView;
		// buttonText replaces whatever text the layout gives the button.
		Dialog dialog = new Dialog(context);
		dialog.setContentView(layoutId);
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(message);
		TextView button = (TextView) dialog.findViewById(R.id.dialog_ok);
		button.setText(buttonText);
		button.setOnClickListener(listener);
		dialog.show();
		return dialog;
	}

	/** 选图：拍照或从相册选择，点选后由监听关闭 */
	public Dialog showPhotoDialog(Context context, View.OnClickListener cameraListener,
			View.OnClickListener albumListener) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_photo);
		dialog.findViewById(R.id.photo_camera).setOnClickListener(cameraListener);
		dialog.findViewById(R.id.photo_album).setOnClickListener(albumListener);
		dialog.show();
		return dialog;
	}
}
