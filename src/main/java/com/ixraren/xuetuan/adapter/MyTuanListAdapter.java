/*
 * Shows at most three groups from the given list. Each row has the group's photo, the first
 * member's photo as a badge, the title, a member count on a background for full or not full, and
 * the description. Rows are recycled through a TuanListHolder kept in the view tag. The list is
 * held by reference, not copied.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.Tuan;
import com.ixraren.xuetuan.bean.TuanListHolder;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.util.ApplicationHolder;

import java.util.ArrayList;

public class MyTuanListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Tuan> tuans;
	
	public MyTuanListAdapter(Context context, ArrayList<Tuan> tuans){
		this.context = context;
		this.tuans = tuans;
	}

	@Override
	public int getCount() {
		// Example: five groups show three rows; two groups show two rows.
		return tuans.size() <= MAX_ITEMS ? tuans.size() : MAX_ITEMS;
	}

	@Override
	public Object getItem(int position) {
		return tuans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Tuan entry = tuans.get(position);
		
		View result = convertView;
		TuanListHolder holder = null;
		if(convertView==null){
			result = ApplicationHolder.getInflater().inflate(R.layout.list_myxuetuan_item, parent, false);
			holder = new TuanListHolder(result);
			result.setTag(holder);
		}
		else{
			holder = (TuanListHolder)result.getTag();
		}
		
		ImageLoader.getInstance().display(entry.photo, holder.getPhotoView());
		
		// Visibility is set again on every bind because row views are recycled.
		// members must be non-null. The badge shows the first member's photo only when the group
		// has at least one member.
		holder.getBadgeView().setVisibility(entry.members.size()>0 ? View.VISIBLE : View.GONE);
		if(entry.members.size()>0){
			ImageLoader.getInstance().display(entry.members.get(0).photo, holder.getBadgeView());
		}
		
		holder.getTitleView().setText(entry.title);
		
		// Set visible on every bind, because a recycled row keeps whatever state it last had.
		holder.getCountView().setVisibility(View.VISIBLE);
		// A group counts as full once memberCount reaches maxMembers. For example, 8 of 8 or 9 of
		// 8 get the full background, and 7 of 8 gets the not-full one.
		if(entry.memberCount>=entry.maxMembers){
			holder.getCountView().setBackgroundResource(R.drawable.back_tuan_list_full_corner);
		}
		else{
			holder.getCountView().setBackgroundResource(R.drawable.back_tuan_list_not_full_corner);
		}
		// The text reads, for example, 7/8.
		holder.getCountView().setText(entry.memberCount+"/"+entry.maxMembers);
		holder.getDescView().setText(entry.description);
		
		return result;
	}
	
	/**
	 * Cap on the rows shown. getCount uses it, so groups past the third are never bound.
	 */
	private static final int MAX_ITEMS = 3;
}
