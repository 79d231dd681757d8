/*
 * Wraps each screen's layout in a frame holding a loading view and a retry view, and acts as the
 * RequestCallback for the screen's own requests. onRequestStart shows the loading view, and
 * onResponse and onRequestError hide it. A successful response (code 0) sets dataLoaded and calls
 * onDataFinished, while other codes and errors are shown as toasts. Tapping the retry view hides
 * it and calls refresh. A receiver for the local "net.state.changed" broadcast lives from onCreate
 * to onDestroy and passes the connection state to onNetworkChanged.
 */
package com.ixraren.jixue.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.RequestCallback;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.R;

/**
 * 页面基类：内容外套一层加载视图和重试视图，并作为请求的回调。
 */
public class BaseActivity extends Activity implements View.OnClickListener, RequestCallback {

	/** 页面上正在显示的对话框 */
	public Dialog popupDialog;

	/** 从哪里进入本页：Intent 的 "source" */
	protected int entryType;

	private View loadingView;
	private View retryView;

	/** 数据是否已成功载入过 */
	public boolean dataLoaded;

	/** 网络变化（"net.state.changed"）时通知 onNetworkChanged */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reports connected only when an active network exists and is connected; with no
			// active network it reports false.
			NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			onNetworkChanged(info != null && info.isConnected());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entryType = getIntent().getIntExtra("source", 0);
		// The same receiver instance is unregistered in onDestroy, so every registration here is
		// matched there.
		TupoApplication.localBroadcastManager.registerReceiver(networkReceiver, new IntentFilter("net.state.changed"));
	}

	@Override
	protected void onDestroy() {
		TupoApplication.localBroadcastManager.unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/** 网络连上或断开 */
	public void onNetworkChanged(boolean networkState) {
	}

	/** 数据成功载入之后 */
	public void onDataFinished() {
	}

	/** 把布局放进带加载、重试视图的外框 */
	public void setContentLayout(Activity activity, int layoutId) {
		// The outer frame is inflated without a parent, and the page layout is then attached
		// inside base_content, so the page sits under the loading and retry views.
		View frame = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
		ViewGroup content = (ViewGroup) frame.findViewById(R.id.base_content);
		LayoutInflater.from(activity).inflate(layoutId, content, true);
		loadingView = frame.findViewById(R.id.loading);
		retryView = frame.findViewById(R.id.retry);
		retryView.setOnClickListener(this);
		activity.setContentView(frame);
	}

	protected void goBack() {
		finish();
	}

	/**
	 * Does nothing until setContentLayout has run. onRequestError never calls this, so subclasses
	 * decide when to offer a retry.
	 */
	public void showRetryView() {
		if (retryView != null) {
			retryView.setVisibility(View.VISIBLE);
		}
	}

	public void setLoadingShowing(boolean isLoadingShowing) {
		if (loadingView != null) {
			loadingView.setVisibility(isLoadingShowing ? View.VISIBLE : View.GONE);
		}
	}

	/** 重试：子类重新加载 */
	public void refresh() {
	}

	/** 点重试视图时重新加载 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.retry) {
			retryView.setVisibility(View.GONE);
			refresh();
		}
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
		setLoadingShowing(true);
	}

	@Override
	public void onResponse(ApiEvent event) {
		setLoadingShowing(false);
		if (retryView != null) {
			retryView.setVisibility(View.GONE);
		}
		// Non-zero codes still hide the loading and retry views before the toast is shown.
		if (event.response.code == 0) {
			dataLoaded = true;
			onDataFinished();
		} else {
			ToastUtil.show(event.response.errorMessage);
		}
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
		setLoadingShowing(false);
		ToastUtil.show(msg);
	}
}
