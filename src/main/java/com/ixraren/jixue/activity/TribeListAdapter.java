/*
 * Base adapter for the tribe home lists. A subclass supplies the backing list through items() and
 * a three-string row through texts(position). getView inflates item_tribe_clan, keeps its views in
 * the activity's ClanViewHolder, and fills the avatar, title and subtitle.
 */
package com.ixraren.jixue.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.jixue.widget.self.CommonTextView;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.image.ImageLoader;

import java.util.List;

/**
 * 部落首页列表的共同部分：每行一个头像、标题和副标题。
 */
abstract class TribeListAdapter extends BaseAdapter {

	protected final TabHostTribeActivity activity;

	TribeListAdapter(TabHostTribeActivity activity) {
		this.activity = activity;
	}

	abstract List<?> items();

	/** 第 position 行的头像地址、标题、副标题 */
	abstract String[] texts(int position);

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be attached before any data arrives.
		return items() == null ? 0 : items().size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TabHostTribeActivity.ClanViewHolder holder;
		// A new row is inflated and its views are looked up once; a reused row gets its holder
		// back from the view tag.
		if (view == null) {
			view = View.inflate(activity, R.layout.item_tribe_clan, null);
			// ClanViewHolder is an inner class of the activity, so it is created through the
			// activity instance.
			holder = activity.new ClanViewHolder();
			holder.avatar = (android.widget.ImageView) view.findViewById(R.id.image);
			holder.title = (CommonTextView) view.findViewById(R.id.title);
			holder.subtitle = (CommonTextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (TabHostTribeActivity.ClanViewHolder) view.getTag();
		}
		String[] texts = texts(position);
		// The slot order is avatar URL, title, subtitle, as texts() defines it.
		ImageLoader.getInstance().display(texts[0], holder.avatar);
		holder.title.setText(texts[1]);
		holder.subtitle.setText(texts[2]);
		return view;
	}
}
