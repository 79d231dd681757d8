package com.ixraren.jixue.student.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.activity.ChatActivity;
import com.ixraren.jixue.activity.TupoActivity;
import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.db.ChatDataManager;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.xuetuan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 消息标签：登录用户的会话列表。未读数存入本地数据库并显示到主界面的消息标签上；
 * 点一个会话打开聊天界面。
 */
public class TabHostMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final ArrayList<Contact> contacts = new ArrayList<Contact>();
	private final ArrayList<String> lastMessages = new ArrayList<String>();
	private final ConversationAdapter adapter = new ConversationAdapter();

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("msg.clear.all".equals(intent.getAction())) {
				ChatDataManager.getInstance().clearAllUnread();
				adapter.notifyDataSetChanged();
				updateBadge();
			} else {
				refresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_tab_host_msg);
		((TextView) findViewById(R.id.home)).setText(R.string.tab_msg);
		ListView listView = (ListView) findViewById(R.id.msg_list);
		listView.setEmptyView(findViewById(R.id.msg_empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		IntentFilter filter = new IntentFilter("msg.clear.all");
		filter.addAction("msg.new");
		filter.addAction("state.changed");
		TupoApplication.localBroadcastManager.registerReceiver(receiver, filter);
		refresh();
	}

	@Override
	protected void onDestroy() {
		TupoApplication.localBroadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void refresh() {
		if (TupoApplication.dataStore.hasUser()) {
			new ApiRequest(0, ApiPaths.CHAT, ApiRequest.METHOD_GET, this).send("action", "list");
		} else {
			contacts.clear();
			lastMessages.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(ApiEvent event) {
		super.onResponse(event);
		if (event.response.code != 0) {
			return;
		}
		try {
			JSONArray list = new JSONObject(event.response.body).getJSONObject("detail").getJSONArray("list");
			contacts.clear();
			lastMessages.clear();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				Contact contact = new Contact();
				contact.id = item.getString("cid");
				contact.userId = item.optString("user_id");
				contact.name = item.optString("name");
				contact.photo = item.optString("photo");
				contacts.add(contact);
				lastMessages.add(item.optString("last_msg"));
				ChatDataManager.getInstance().saveUser(contact, item.optInt("unread"));
			}
		} catch (Exception e) {
			if (TupoApplication.testMode) {
				e.printStackTrace();
			}
		}
		adapter.notifyDataSetChanged();
		updateBadge();
	}

	/** 主界面重新统计未读数 */
	private void updateBadge() {
		if (getParent() instanceof TupoActivity) {
			((TupoActivity) getParent()).startBackgroundThread();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, ChatActivity.class).putExtra("contact", contacts.get(position)));
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: View.inflate(TabHostMsgActivity.this, R.layout.item_conversation, null);
			int unread = ChatDataManager.getInstance().getUnreadCount(contacts.get(position).id);
			((TextView) view.findViewById(R.id.name)).setText(contacts.get(position).name);
			((TextView) view.findViewById(R.id.text)).setText(lastMessages.get(position));
			TextView unreadView = (TextView) view.findViewById(R.id.unread_msg);
			unreadView.setText(String.valueOf(unread));
			unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
