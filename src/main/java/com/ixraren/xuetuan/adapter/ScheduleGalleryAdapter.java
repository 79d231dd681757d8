/*
 * Feeds schedule cards to a cover-flow gallery. Each card shows the title, a status line chosen by
 * the schedule's status code, its place as position over total, and a background taken from the
 * schedule's color. Cards are recycled through a ScheduleHolder kept in the view tag, and every
 * card gets the gallery item size from dimension resources.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.base.ui.view.coverflow.CoverFlowAdapter;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.bean.Schedule;
import com.ixraren.xuetuan.util.ApplicationHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleGalleryAdapter extends CoverFlowAdapter{
	
	private Context context;
	private List<Schedule> schedules;
	
	private Resources resources;
	/**
	 * Formats start times as hour and minute in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat;
	
	public ScheduleGalleryAdapter(Context context, List<Schedule> schedules){
		this.context = context;
		this.schedules = schedules;
		this.resources = context.getResources();
		dateFormat = new SimpleDateFormat("HH:mm");
	}

	@Override
	public int getCount() {
		return schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return schedules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		ScheduleHolder holder = null;
		if(result==null){
			result = ApplicationHolder.getInflater().inflate(R.layout.item_gallery_schedule, parent, false);
			holder = new ScheduleHolder();
			holder.titleView = (TextView)result.findViewById(R.id.title);
			holder.statusView = (TextView)result.findViewById(R.id.status);
			holder.pageIndexView = (TextView)result.findViewById(R.id.page_idex);
			result.setTag(holder);
		}
		else{
			holder = (ScheduleHolder)result.getTag();
		}
		
		Schedule schedule = schedules.get(position);
		
		holder.titleView.setText(schedule.title);
		// Status codes other than 0, 1 and 2 leave the status text empty.
		String status = "";
		if(schedule.status==0){
			// startTime is parsed and divided by 1000 before it is used as milliseconds. For
			// example, 3600000000 becomes 3600000 ms, one hour past the epoch, which shows as
			// 01:00 under UTC. Non-numeric text throws NumberFormatException.
			status = dateFormat.format(new Date(Long.parseLong(schedule.startTime)/1000))+"上课";
		}
		else if(schedule.status==1){
			status = "上课中";
		}
		else if(schedule.status==2){
			status = "已结束";
		}
		
		holder.statusView.setText(status);
		holder.titleView.setText(schedule.title);
		// Example: the third of five schedules shows 3/5.
		holder.pageIndexView.setText((position+1) + "/" + schedules.size());
		
		// A null or empty color falls back to the fixed default. A non-empty string that
		// Color.parseColor cannot read throws IllegalArgumentException.
		result.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(schedule.color)?"#bdd7df":schedule.color));
		
		// Layout params are set on every bind, so recycled and new cards both get the gallery item
		// size.
		result.setLayoutParams(new Gallery.LayoutParams((int)resources.getDimension(R.dimen.schedule_gallery_item_width), (int)resources.getDimension(R.dimen.schedule_gallery_item_height)));
		return result;
	}
	
	private static class ScheduleHolder{
		TextView titleView;
		TextView statusView;
		TextView pageIndexView;
	}

}
