/*
 * Shows up to five member avatars in a grid, one photo per cell, loaded through ImageLoader. Cells
 * are recycled through an AvatarHolder kept in the view tag, which finds the photo view once and
 * reuses it.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.TuanMembers;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.util.ApplicationHolder;

import java.util.ArrayList;

public class TuanMemberGridAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied, so later binds read the caller's current list.
	 */
	private ArrayList<TuanMembers.Member> members;
	
	public TuanMemberGridAdapter(ArrayList<TuanMembers.Member> members){
		this.members = members;
	}

	@Override
	public int getCount() {
		// Example: eight members show five cells; three members show three.
		return members.size() <= MAX_COUNT ? members.size() : MAX_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		AvatarHolder holder = null;
		if(result==null){
			result = ApplicationHolder.getInflater().inflate(R.layout.grid_tuanyuan_item, parent, false);
			holder = new AvatarHolder(result);
			result.setTag(holder);
		}
		else{
			holder = (AvatarHolder)result.getTag();
		}
		
		TuanMembers.Member member = members.get(position);
		ImageLoader.getInstance().display(member.photo, holder.getPhoto());
		
		return result;
	}
	
	/**
	 * Cap used by getCount. Members past the fifth are never shown.
	 */
	private static final int MAX_COUNT = 5;
	
	/**
	 * Looks up the photo view on first use and keeps it for later binds of the same cell.
	 */
	private class AvatarHolder{
		private ImageView photo;
		private View itemView;
		
		public AvatarHolder(View itemView){
			this.itemView = itemView;
		}

		private ImageView getPhoto() {
			if(photo==null){
				photo = (ImageView)itemView.findViewById(R.id.photo);
			}
			return photo;
		}
	}

}
