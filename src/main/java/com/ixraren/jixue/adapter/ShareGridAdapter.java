/*
 * Shows each platform from ShareUtil.getShareItems() as an icon and a label. The list is fetched
 * once, when the adapter is built.
 */
package com.ixraren.jixue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.jixue.util.ShareUtil;
import com.ixraren.xuetuan.R;
import com.umeng.socialize.bean.SnsPlatform;

import java.util.ArrayList;

/**
 * 分享面板：ShareUtil.getShareItems() 的各平台，图标加名称。
 */
public class ShareGridAdapter extends BaseAdapter {

	private final ArrayList<SnsPlatform> items = ShareUtil.getShareItems();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and its icon and text are rebound every time. Inflating with
		// the parent but not attaching gives the row the grid's layout params.
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.list_share_item, parent, false);
		((ImageView) view.findViewById(R.id.image)).setImageResource(items.get(position).mIcon);
		((TextView) view.findViewById(R.id.text)).setText(items.get(position).mShowWord);
		return view;
	}
}
