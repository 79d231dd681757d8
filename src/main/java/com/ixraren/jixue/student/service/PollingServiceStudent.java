package com.ixraren.jixue.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.RequestCallback;

import org.json.JSONObject;

/**
 * 学生端轮询：向服务器询问未读消息，有新的会话消息时发出 "msg.new"，问大家消息数变化时发出
 * "tribe.new.msg" 或 "tribe.msg.none"。
 */
public class PollingServiceStudent extends Service implements RequestCallback {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new ApiRequest(0, ApiPaths.CHAT, ApiRequest.METHOD_GET, this).send("action", "unread");
		return START_NOT_STICKY;
	}

	@Override
	public Object parseResponse(ApiEvent event) {
		return null;
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onResponse(ApiEvent event) {
		try {
			if (event.response.code == 0) {
				JSONObject detail = new JSONObject(event.response.body).getJSONObject("detail");
				int chatUnread = detail.optInt("chat");
				int tribeUnread = detail.optInt("tribe");
				if (chatUnread > 0) {
					TupoApplication.localBroadcastManager.sendBroadcast(new Intent("msg.new").putExtra("count", chatUnread));
				}
				if (tribeUnread != TupoApplication.tribeMsgNum) {
					TupoApplication.tribeMsgNum = tribeUnread;
					PrefsManager.getInstance().putInt("tribe_msg_num", tribeUnread);
					TupoApplication.localBroadcastManager.sendBroadcast(
							new Intent(tribeUnread > 0 ? "tribe.new.msg" : "tribe.msg.none"));
				}
			}
		} catch (Exception e) {
			if (TupoApplication.testMode) {
				e.printStackTrace();
			}
		}
		stopSelf();
	}

	@Override
	public void onRequestCache(ApiEvent event, boolean fromCache) {
	}

	@Override
	public void onRequestError(int requestId, int code, String msg) {
		stopSelf();
	}
}
