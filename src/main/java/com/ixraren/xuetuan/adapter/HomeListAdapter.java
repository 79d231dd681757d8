/*
 * Flattens a CreditLogs object into list rows: one header row, one row per log entry and, when
 * logs is present, a closing row that carries the click listener and the hasMore flag. getView
 * creates a header, item or more view by the row's type only when no recycled view is given. In
 * every case it hands the row's ItemBean to the view through the view's tag.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.adapter.ItemBean;
import com.ixraren.xuetuan.bean.CreditLogs;
import com.ixraren.xuetuan.bean.home.ActionItem;
import com.ixraren.xuetuan.widget.gold.GoldDetailHeaderView;
import com.ixraren.xuetuan.widget.gold.GoldDetailItemView;
import com.ixraren.xuetuan.widget.home.HomeListMoreView;

public class HomeListAdapter extends MultiTypeListAdapter<CreditLogs> {

	private final int TYPE_HEADER = 0;
	private final int TYPE_ITEM = 1;
	private final int TYPE_MORE = 2;
	private final int TYPE_FOOTER = 3;
	
	private View.OnClickListener clickListener;
	public HomeListAdapter(Context context,View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		if(convertView==null){
			switch(getItemViewType(position)){
			case TYPE_HEADER:
				result = new GoldDetailHeaderView(context);
				break;
			case TYPE_ITEM:
				result = new GoldDetailItemView(context);
				break;
			case TYPE_MORE:
				result = new HomeListMoreView(context);
				break;
			}
		}
		result.setTag(items.get(position));
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Three types match the header, item and more rows that setData creates.
		return 3;
	}
	
	@Override
	public void setData(CreditLogs data){
		// A null argument keeps the current rows. Otherwise the rows are rebuilt from scratch.
		if(data!=null){
			items.clear();
			
			ItemBean header = new ItemBean(TYPE_HEADER, data);
			items.add(header);
			
			// Without a logs list only the header row is added, with no more row. Example: three
			// logs give five rows: header, three items, more.
			if(data.logs!=null){
				int count = data.logs.size();
				for(int i=0; i<count; i++){
					ItemBean detail = new ItemBean(TYPE_ITEM, data.logs.get(i));
					items.add(detail);
				}
				ItemBean footer = new ItemBean(TYPE_MORE, new ActionItem(clickListener, data.hasMore));
				items.add(footer);
			}
			
			notifyDataSetChanged();
		}
		
	}

}
