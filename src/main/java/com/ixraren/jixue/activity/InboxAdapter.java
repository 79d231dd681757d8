/*
 * Adapter over TribeMsgActivity.inboxItems, read from the activity on every call, so the activity
 * must notify this adapter after changing that list. Each row caches four TextViews in the
 * activity's ItemHolder. A row shows the replier's nickname, the time, the reply text and the
 * replied post's title.
 */
package com.ixraren.jixue.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.model.tribe.TribeMsgItem;
import com.ixraren.xuetuan.R;

/**
 * 部落消息"回复我的"列表：谁回复了我、回复的内容、时间和被回复的帖子。
 */
class InboxAdapter extends BaseAdapter {

	private final TribeMsgActivity activity;

	InboxAdapter(TribeMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before any data arrives.
		return activity.inboxItems == null ? 0 : activity.inboxItems.size();
	}

	@Override
	public TribeMsgItem getItem(int position) {
		return activity.inboxItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TribeMsgActivity.ItemHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row layout's root layout params are not applied.
			convertView = View.inflate(activity, R.layout.tribe_msg_inbox_item, null);
			// ItemHolder is an inner class of the activity, so it is created through the activity
			// instance.
			holder = activity.new ItemHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			holder.extraText = (TextView) convertView.findViewById(R.id.extra_text);
			convertView.setTag(holder);
		} else {
			holder = (TribeMsgActivity.ItemHolder) convertView.getTag();
		}
		TribeMsgItem item = getItem(position);
		holder.titleText.setText(item.nickname);
		// The time is multiplied by 1000 before formatting as milliseconds, so it is treated as
		// seconds: 90 becomes 90000 ms, shown in local time.
		holder.timeText.setText(DateFormat.format("MM-dd HH:mm", item.time * 1000));
		holder.contentText.setText(item.content);
		// Every item needs a non-null tiezi, or binding throws here.
		holder.extraText.setText(item.tiezi.title);
		return convertView;
	}
}
