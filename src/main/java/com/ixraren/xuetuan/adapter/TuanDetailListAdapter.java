/*
 * Flattens a QuestionInfo into list rows: a header row for the question followed by one row per
 * answer. getView creates a header or item view by the row's type only when no recycled view is
 * given. It then hands the row's ListItem to the view through the view's tag.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.adapter.ListItem;
import com.ixraren.xuetuan.bean.QuestionInfo;
import com.ixraren.xuetuan.widget.detail.TuanDetailHeaderView;
import com.ixraren.xuetuan.widget.detail.TuanDetailItemView;

public class TuanDetailListAdapter extends MultiTypeListAdapter<QuestionInfo> {
	
	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;
	private final int TYPE_FOOTER = 2;

	public TuanDetailListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		if(convertView==null){
			switch(getItemViewType(position)){
			case TYPE_HEADER:
				result = new TuanDetailHeaderView(context);
				break;
			case TYPE_ITEM:
				result = new TuanDetailItemView(context);
				break;
			}
		}
		result.setTag(items.get(position));
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Two types match the header and answer rows that setData creates.
		return 2;
	}
	
	@Override
	public void setData(QuestionInfo data){
		// A null argument keeps the current rows. A null answers list yields the header alone.
		// Example: three answers give four rows.
		if(data!=null){
			items.clear();
			
			ListItem header = new ListItem(TYPE_HEADER, data);
			items.add(header);
			
			if(data.answers!=null){
				int count = data.answers.size();
				for(int i=0; i<count; i++){
					ListItem detail = new ListItem(TYPE_ITEM, data.answers.get(i));
					items.add(detail);
				}
			}
			
			notifyDataSetChanged();
		}
	}

}
