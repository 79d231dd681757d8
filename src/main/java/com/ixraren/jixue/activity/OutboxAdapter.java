/*
 * Adapter over TribeMsgActivity.outboxItems, read from the activity on every call, so the activity
 * must notify this adapter after changing the list. Rows cache five TextViews in the activity's
 * DetailHolder. A row shows the post's title, time, content, tribe name and formatted reply count.
 */
package com.ixraren.jixue.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.jixue.model.tribe.TribeReplyItem;
import com.ixraren.xuetuan.R;

/**
 * 部落消息"我的帖子"列表：标题、内容、时间、所在部落和回复数。
 */
class OutboxAdapter extends BaseAdapter {

	private final TribeMsgActivity activity;

	OutboxAdapter(TribeMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before data arrives.
		return activity.outboxItems == null ? 0 : activity.outboxItems.size();
	}

	@Override
	public TribeReplyItem getItem(int position) {
		return activity.outboxItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TribeMsgActivity.DetailHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row layout's root layout params are not applied.
			convertView = View.inflate(activity, R.layout.tribe_msg_outbox_item, null);
			// DetailHolder is an inner class of the activity, so it is created through the
			// activity instance.
			holder = activity.new DetailHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
			holder.tagText = (TextView) convertView.findViewById(R.id.tag_text);
			holder.countText = (TextView) convertView.findViewById(R.id.count_text);
			convertView.setTag(holder);
		} else {
			holder = (TribeMsgActivity.DetailHolder) convertView.getTag();
		}
		TribeReplyItem item = getItem(position);
		holder.titleText.setText(item.title);
		// Same conversion as the inbox: seconds times 1000 gives milliseconds, so 60 is formatted
		// from 60000 ms.
		holder.timeText.setText(DateFormat.format("MM-dd HH:mm", item.time * 1000));
		holder.contentText.setText(item.content);
		holder.tagText.setText(item.tribeName);
		// The count is the format argument of tribe_msg_reply_count, so the wording comes from
		// that string resource.
		holder.countText.setText(activity.getString(R.string.tribe_msg_reply_count, item.replyCount));
		return convertView;
	}
}
