/*
 * Shows two pull-to-refresh list pages, asked questions at position 0 and answered ones at
 * position 1, each backed by its own MyIssueListAdapter created in the constructor. Page views are
 * inflated lazily in instantiateItem and cached in pageViews. destroyItem only detaches a page, so
 * a later instantiate re-attaches the same view together with its adapter. Callers feed results
 * through updateList, which ends the refresh animation and then replaces or appends items. Before
 * a page has been instantiated, updateList and stopRefresh do nothing for it.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.xuetuan.R;
import com.ixraren.jixue.activity.TabHostIssueActivity;
import com.ixraren.xuetuan.util.ApplicationHolder;

import java.util.ArrayList;

public class MyIssuePagerAdapter extends PagerAdapter {
	
	private ViewPager viewPager;
	private Context context;
	private MyIssueListAdapter askedAdapter;
	private MyIssueListAdapter answeredAdapter;
	
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
	
	/**
	 * The index equals the page position. A null slot means that page has not been inflated yet.
	 */
	private View[] pageViews = new View[2];
	private static final int PAGE_SIZE = 100;
	
	public MyIssuePagerAdapter(Context context, ViewPager viewPager, PullToRefreshBase.OnRefreshListener2<ListView> refreshListener){
		this.context = context;
		this.viewPager = viewPager;
		this.refreshListener = refreshListener;
		askedAdapter = new MyIssueListAdapter(context, new ArrayList<TabHostIssueActivity.IssueItem>(), 0);
		answeredAdapter = new MyIssueListAdapter(context, new ArrayList<TabHostIssueActivity.IssueItem>(), 1);
	}

	@Override
	public int getCount() {
		return pageViews.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(pageViews[position]==null){
			PullToRefreshListView view = (PullToRefreshListView)ApplicationHolder.getInflater().inflate(R.layout.list_myissue_layout, container, false);
			// BOTH mode lets the shared listener receive both pull-down and pull-up gestures on
			// either page.
			view.setMode(PullToRefreshBase.Mode.BOTH);
			view.setOnRefreshListener(refreshListener);
			switch(position){
			case 0:
				view.setAdapter(askedAdapter);
				break;
			case 1:
				view.setAdapter(answeredAdapter);
				break;
			}
			pageViews[position] = view;
		}
		
		// The cached view must have been detached by destroyItem before this point, because a view
		// can have only one parent.
		container.addView(pageViews[position]);
		return pageViews[position];
	}
	
	public void stopRefresh(int position){
		PullToRefreshListView pageView = (PullToRefreshListView)pageViews[position];
		if(pageView!=null){
			pageView.onRefreshComplete();
		}
	}
	
	/**
	 * When clear is true the page's items are replaced, and when it is false they are appended. If
	 * the page view does not exist yet, the items are dropped.
	 */
	public void updateList(int position, boolean clear, ArrayList<TabHostIssueActivity.IssueItem> items){
		PullToRefreshListView pageView = (PullToRefreshListView)pageViews[position];
		if(pageView!=null){
			pageView.onRefreshComplete();
			switch(position){
			case 0:
				if(clear){
					askedAdapter.setItems(items);
				}
				else{
					askedAdapter.addItems(items);
				}
				break;
			case 1:
				if(clear){
					answeredAdapter.setItems(items);
				}
				else{
					answeredAdapter.addItems(items);
				}
				break;
			}
		}
	}

	public MyIssueListAdapter getAskedAdapter() {
		return askedAdapter;
	}

	public MyIssueListAdapter getAnsweredAdapter() {
		return answeredAdapter;
	}

}
