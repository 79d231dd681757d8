/*
 * Lists the category names for the home activity's current grade and opens the tapped category's
 * xuetuan list. Categories are never loaded here. onCreateView registers for the ready and
 * grade-changed broadcasts, then broadcasts a request, and each answer runs bind, which reads the
 * list back from TabHostHomeActivity. The receiver lives from onCreateView to onDestroyView.
 * openCategory relies on adapter rows matching the activity's list index for index.
 */
package com.ixraren.xuetuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.activity.XuetuanFinderSecondActivity;
import com.ixraren.jixue.bean.Category;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.TabHostHomeActivity;

import java.util.ArrayList;

/**
 * 首页的一页：当前年级的学团分类，分类数据就绪或年级变化时刷新。
 */
public class HomePageFragment extends Fragment {

	private ArrayAdapter<String> adapter;

	/**
	 * One receiver handles both actions, and either way the whole list is rebuilt from the
	 * activity.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			bind();
		}
	};

	/**
	 * The arguments are read back in onCreateView; position is stored but never read in this
	 * class.
	 */
	public static HomePageFragment newInstance(int position, String title) {
		HomePageFragment fragment = new HomePageFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_page, container, false);
		((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		ListView list = (ListView) view.findViewById(R.id.list);
		list.setEmptyView(view.findViewById(R.id.empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				openCategory(position);
			}
		});
		IntentFilter filter = new IntentFilter("xuetuan.sub.tab.data.ready");
		filter.addAction("grade.changed");
		// Registration comes before the request below, so the answer to it cannot arrive unheard.
		TupoApplication.localBroadcastManager.registerReceiver(receiver, filter);
		// the home screen loads the categories again and answers with "xuetuan.sub.tab.data.ready"
		TupoApplication.localBroadcastManager.sendBroadcast(new Intent("xuetuan.sub.tab.changed"));
		return view;
	}

	@Override
	public void onDestroyView() {
		// This matches the registration in onCreateView, so a recreated view registers exactly
		// once and no broadcast reaches a destroyed view's adapter.
		TupoApplication.localBroadcastManager.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	/** 一行点开它的分类：分类学团列表 */
	private void openCategory(int position) {
		TabHostHomeActivity home = (TabHostHomeActivity) getActivity();
		// The row position is used directly as the list index, which holds only while the
		// activity's list is unchanged since the last bind.
		Category category = home.getGradeList(home.getGradeId()).get(position);
		startActivity(new Intent(home, XuetuanFinderSecondActivity.class).putExtra("category", category));
	}

	private void bind() {
		TabHostHomeActivity home = (TabHostHomeActivity) getActivity();
		// A broadcast can arrive after the fragment is detached, when getActivity returns null.
		if (home == null) {
			return;
		}
		ArrayList<Category> categories = home.getGradeList(home.getGradeId());
		adapter.clear();
		// A null list leaves the adapter empty, so the empty view shows.
		for (int i = 0; categories != null && i < categories.size(); i++) {
			adapter.add(categories.get(i).name);
		}
	}
}
