/*
 * Lists share targets for a grid: the five fixed platforms first, then any extra icon and label
 * pairs passed to the constructor, and in the link form one last cell for the link. The platforms
 * map lets a caller turn an icon id returned by getIcon into the SHARE_MEDIA value for that
 * platform. Extra icons, and -1 for the link cell, have no entry in it. getView binds resource ids
 * for the listed cells. For the link cell it binds a bitmap read through UiRefresher for linkUrl
 * and scaled to 100 by 100.
 */
package com.ixraren.xuetuan.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.UiRefresher;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.util.ApplicationHolder;
import com.ixraren.xuetuan.util.ImageUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareAdapter extends BaseAdapter {
	
	/**
	 * Keyed by drawable id, so a clicked icon maps straight to its platform.
	 */
	public static HashMap<Integer, SHARE_MEDIA> platforms;
	static{
		platforms = new HashMap<Integer, SHARE_MEDIA>();
		platforms.put(R.drawable.share_icon_weixin, SHARE_MEDIA.WEIXIN);
		platforms.put(R.drawable.share_icon_pengyouquan, SHARE_MEDIA.WEIXIN_CIRCLE);
		platforms.put(R.drawable.share_icon_qq, SHARE_MEDIA.QQ);
		platforms.put(R.drawable.share_icon_kongjian, SHARE_MEDIA.QZONE);
		platforms.put(R.drawable.share_icon_weibo, SHARE_MEDIA.SINA);
	}
	
	/**
	 * iconIds and labelIds are parallel lists: the same index gives one platform's icon and its
	 * label.
	 */
	private static ArrayList<Integer> iconIds;
	private static ArrayList<Integer> labelIds;
	/**
	 * Per-instance copies of the base lists plus any extras. The two must stay the same length,
	 * which the pairwise loop keeps.
	 */
	private ArrayList<Integer> enabledIcons;
	private ArrayList<Integer> enabledLabels;
	
	static{
		iconIds = new ArrayList<Integer>();
		iconIds.add(R.drawable.share_icon_kongjian);
		iconIds.add(R.drawable.share_icon_qq);
		iconIds.add(R.drawable.share_icon_pengyouquan);
		iconIds.add(R.drawable.share_icon_weixin);
		iconIds.add(R.drawable.share_icon_weibo);
		
		labelIds = new ArrayList<Integer>();
		labelIds.add(R.string.share_icon_kongjian);
		labelIds.add(R.string.share_icon_qq);
		labelIds.add(R.string.share_icon_pengyouquan);
		labelIds.add(R.string.share_icon_weixin);
		labelIds.add(R.string.share_icon_weibo);
	}
	
	private String linkUrl;
	private String linkTitle;
	
	/**
	 * Adds the link icon and label as an extra pair, then keeps the link so that getCount adds one
	 * more cell whenever linkUrl is not empty.
	 */
	public ShareAdapter(String linkUrl, String linkTitle, int... sharePlatforms){
		this(new int[]{R.drawable.share_icon_link, R.string.share_icon_link});
		this.linkUrl = linkUrl;
		this.linkTitle = linkTitle;
	}
	
	public ShareAdapter(boolean isForTuan){
		// The cast selects the varargs constructor with a null array, which keeps only the base
		// five. The group icon and label are then appended as a sixth pair.
		this((int[])null);
		if(isForTuan)this.enabledIcons.add(R.drawable.share_icon_xuetuan);
		if(isForTuan)this.enabledLabels.add(R.string.share_icon_xuetuan);
	}
	
	// sharePlatforms holds pairs of icon and label resource ids
	public ShareAdapter(int... sharePlatforms) {
		this.enabledIcons = new ArrayList<Integer>(iconIds);
		this.enabledLabels = new ArrayList<Integer>(labelIds);
		
		// With a null or empty array only the base five platforms are listed.
		if(sharePlatforms==null || sharePlatforms.length==0){
			return;
		}
		
		// Ids are read two at a time, icon then label. Example: {iconA, labelA, iconB, labelB}
		// adds two cells. An odd count makes the last read run past the array and throw.
		for(int i=0; i<sharePlatforms.length; i=i+2){
			enabledIcons.add(sharePlatforms[i]);
			enabledLabels.add(sharePlatforms[i+1]);
		}
	}

	@Override
	public Object getItem(int position) {
		return getIcon(position);
	}

	@Override
	public int getCount() {
		int count = enabledIcons.size();
		// A non-empty link adds one cell after the enabled icons.
		if(!TextUtils.isEmpty(linkUrl)){
			count++;
		}
		return count;
	}

	public Integer getIcon(int index){
		// Within getCount, the only position past the enabled icons is the link cell, which
		// returns -1.
		return index < enabledIcons.size() ? enabledIcons.get(index) : -1;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View result = convertView;
		ShareHolder holder = null;
		
		if(result==null){
			result = ApplicationHolder.getInflater().inflate(R.layout.list_share_item, parent, false);
			holder = new ShareHolder(result);
			result.setTag(holder);
		}
		else{
			holder = (ShareHolder)result.getTag();
		}
		
		if(position < enabledIcons.size()){
			holder.getIconView().setImageResource(enabledIcons.get(position));
			holder.getLabelView().setText(enabledLabels.get(position)); 
		}
		else{
			// The link cell is filled only when both link and title are set. Otherwise a recycled
			// cell keeps what it last showed.
			if(!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(linkTitle)){
				File file = UiRefresher.getLocalFile(linkUrl);
				Bitmap bm = UiRefresher.getBitmap(file);
				bm = ImageUtils.scaleBitmap(bm, 100, 100);
				holder.getIconView().setImageBitmap(bm);
				holder.getLabelView().setText(linkTitle);
			}
		}
		
		return result;
	}
	
	/**
	 * Looks up its child views lazily on first use and keeps them for later binds of the same row.
	 */
	private class ShareHolder{
		private ImageView iconView;
		private TextView labelView;
		private View itemView;
		
		public ShareHolder(View itemView){
			this.itemView = itemView;
		}

		public TextView getLabelView() {
			if(labelView==null){
				labelView = (TextView)itemView.findViewById(R.id.text);
			}
			return labelView;
		}

		public ImageView getIconView() {
			if(iconView==null){
				iconView = (ImageView)itemView.findViewById(R.id.image);
			}
			return iconView;
		}
	}
	
}
