package com.ixraren.jixue.student.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.net.model.ChargeLog;
import com.ixraren.jixue.net.model.ConsumeLog;
import com.ixraren.xuetuan.student.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 会员页的两页记录：消费记录和充值记录，各是一个可下拉刷新、上拉加载的列表。
 */
public class LogPagerAdapter extends PagerAdapter {

	/** 消费来源：1 加入学团，2 发红包 */
	private static final int SOURCE_JOIN = 1;
	private static final int SOURCE_GIFT = 2;

	private final int[] tabs;
	private final PullToRefreshListView[] pages;
	private final BaseAdapter[] adapters;

	public LogPagerAdapter(Context context, int[] tabs, ViewPager pager, List<ConsumeLog> consumeLogs,
			PullToRefreshBase.OnRefreshListener2<ListView> consumeListener, List<ChargeLog> chargeLogs,
			PullToRefreshBase.OnRefreshListener2<ListView> chargeListener) {
		this.tabs = tabs;
		adapters = new BaseAdapter[] { new LogAdapter(context, consumeLogs), new LogAdapter(context, chargeLogs) };
		pages = new PullToRefreshListView[] { new PullToRefreshListView(context), new PullToRefreshListView(context) };
		pages[0].setOnRefreshListener(consumeListener);
		pages[1].setOnRefreshListener(chargeListener);
		for (int i = 0; i < pages.length; i++) {
			pages[i].setMode(PullToRefreshBase.Mode.BOTH);
			pages[i].setAdapter(adapters[i]);
		}
	}

	/** 数据变了：刷新两个列表并结束刷新动画 */
	public void refresh() {
		for (int i = 0; i < pages.length; i++) {
			adapters[i].notifyDataSetChanged();
			pages[i].onRefreshComplete();
		}
	}

	@Override
	public int getCount() {
		return tabs.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages[tabs[position]];
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private static class LogAdapter extends BaseAdapter {

		private final Context context;
		private final List<?> logs;
		private final DecimalFormat df = new DecimalFormat("0.00");

		LogAdapter(Context context, List<?> logs) {
			this.context = context;
			this.logs = logs;
		}

		@Override
		public int getCount() {
			return logs.size();
		}

		@Override
		public Object getItem(int position) {
			return logs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pay_log_item, parent, false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.log_title);
			TextView time = (TextView) convertView.findViewById(R.id.log_time);
			TextView money = (TextView) convertView.findViewById(R.id.log_money);
			Object item = logs.get(position);
			if (item instanceof ConsumeLog) {
				ConsumeLog log = (ConsumeLog) item;
				title.setText(log.source == SOURCE_JOIN ? "加入学团" : log.source == SOURCE_GIFT ? "发红包" : "消费");
				time.setText(log.createTime);
				money.setText("-" + df.format(log.money) + "元");
			} else {
				ChargeLog log = (ChargeLog) item;
				title.setText(log.sourceCn + (log.name == null || log.name.length() == 0 ? "" : " " + log.name));
				time.setText(log.createTime);
				money.setText("+" + df.format(log.midou) + "元");
			}
			return convertView;
		}
	}
}
