/*
 * Home recommend list built from typed RecommendItems. The type picks which texts and color go
 * into the shared Xuetuan row from XuetuanAdapter.bindRow. Types 0 and 1 are header rows with a
 * tinted background, and types 2 and 3 are white content rows.
 */
package com.ixraren.jixue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.jixue.student.search.SearchConfig;
import com.ixraren.jixue.util.grade.GradeInfo;
import com.ixraren.jixue.util.grade.GradeTable;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

/**
 * 首页推荐：类型 0 为老师分组的标题（RecommendGroup），1 为"更多学团"，2 为老师（Contact），3 为学团（XuetuanItem）。
 */
public class RecommendAdapter extends BaseAdapter {

	public static class RecommendItem {
		public int type;
		public Object data;

		public RecommendItem(int type, Object data) {
			this.type = type;
			this.data = data;
		}
	}

	/** 一组推荐老师：ssi 为科目，searchConfig 为"更多老师"的搜索条件 */
	public static class RecommendGroup {
		public String ssi;
		public SearchConfig searchConfig = new SearchConfig();

		public RecommendGroup(String ssi) {
			this.ssi = ssi;
		}
	}

	private final Context context;
	private final ArrayList<RecommendItem> items;

	public RecommendAdapter(Context context, ArrayList<RecommendItem> items) {
		this.context = context;
		this.items = items;
	}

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
	public int getViewTypeCount() {
		// The four view types match type values 0 to 3. getItemViewType returns the type directly,
		// so a recycled row always comes from the same type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendItem item = items.get(position);
		String name, info = "";
		// A color of 0 makes bindRow leave the name color unchanged; only header rows set dark
		// blue.
		int color = 0;
		switch (item.type) {
		case 0:
			// A subject code found in GradeTable shows its localized name; an unknown code shows
			// the raw ssi text.
			GradeInfo subject = GradeTable.get(((RecommendGroup) item.data).ssi);
			name = subject == null ? ((RecommendGroup) item.data).ssi : context.getString(subject.nameRes);
			info = context.getString(R.string.xuetuan_more_teacher);
			color = context.getResources().getColor(R.color.dark_blue);
			break;
		case 1:
			name = context.getString(R.string.xuetuan_menu_recommend);
			info = context.getString(R.string.xuetuan_more);
			color = context.getResources().getColor(R.color.dark_blue);
			break;
		case 2:
			name = ((Contact) item.data).name;
			break;
		// Type 3, and any other value, is bound as a Xuetuan.
		default:
			XuetuanItem xuetuan = (XuetuanItem) item.data;
			name = xuetuan.name;
			info = context.getString(R.string.xuetuan_item_info, xuetuan.teacherName, xuetuan.memberCount);
			break;
		}
		// Every type uses the same Xuetuan row layout; only the texts and the color differ. A
		// teacher row has empty info.
		View row = XuetuanAdapter.bindRow(convertView, parent, name, info, color);
		// The background is set on every bind so a recycled row never keeps the previous row's
		// background.
		row.setBackgroundColor(context.getResources().getColor(
				item.type <= 1 ? R.color.xuetuan_header : android.R.color.white));
		return row;
	}
}
