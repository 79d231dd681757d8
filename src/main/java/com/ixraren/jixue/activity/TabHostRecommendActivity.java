/*
 * Builds the home recommendation list. On creation it parses a cached JSON payload into a flat
 * list of typed rows and then starts a server load. Tapping a row opens the screen for that row's
 * type. Parsing turns the "detail" object into one "more xuetuan" row, then one row per xuetuan,
 * then, for each group, a header row carrying a SearchConfig followed by one row per teacher. Row
 * types 0 to 3 tie parseRecommend to onItemClick, so a new kind of row needs a case in both.
 */
package com.ixraren.jixue.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.adapter.RecommendAdapter;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.adapter.RecommendAdapter.RecommendGroup;
import com.ixraren.jixue.adapter.RecommendAdapter.RecommendItem;
import com.ixraren.jixue.model.Contact;
import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.jixue.net.TeacherParser;
import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.jixue.student.search.SearchConfig;
import com.ixraren.jixue.util.CachePathUtil;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.grade.GradeInfo;
import com.ixraren.jixue.util.grade.GradeTable;
import com.ixraren.xuetuan.R;
import com.ixraren.xuetuan.stats.Analytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabHostRecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_FOOTER = 1;

	PullToRefreshListView listView;
	RecommendAdapter adapter;
	/**
	 * The adapter is built over cachedItems, while parseRecommend rebuilds recommendItems.
	 */
	ArrayList<RecommendItem> cachedItems, recommendItems;

	Handler handler = new RecommendHandler(this);
	private BroadcastReceiver receiver = new RecommendReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(TabHostRecommendActivity.this, R.layout.activity_tab_host_recommend);

		((TextView) findViewById(R.id.home)).setText(R.string.tab_home);
		findViewById(R.id.bt_right).setOnClickListener(this);
		findViewById(R.id.bt_right).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.bt_right)).setImageResource(R.drawable.title_icon_search);

		listView = (PullToRefreshListView) findViewById(R.id.list);
		cachedItems = new ArrayList<RecommendItem>();
		recommendItems = new ArrayList<RecommendItem>();
		adapter = new RecommendAdapter(this, cachedItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new RecommendRefreshListener(this));

		loadRecommend();
	}

	/**
	 * Looks in the in-memory cache first and falls back to the file "cache/recommend". A parse
	 * failure is swallowed, and its stack trace is printed only in test mode.
	 */
	private void loadRecommend() {
		String recommend = CacheManager.getInstance().get("recommend");
		if(TextUtils.isEmpty(recommend)) {
			recommend = CachePathUtil.readFile("cache/recommend");
			// The file result is stored back under "recommend" even when empty, so later calls
			// read memory again and only go to the file while the stored value is empty.
			CacheManager.getInstance().put("recommend", recommend);
		}

		try {
			parseRecommend(recommend);
		} catch (Exception e) {
			if(TupoApplication.testMode) e.printStackTrace();
		}

		// The server load starts whatever the parse outcome was, so a missing or broken cache
		// still gets fresh data.
		loadFromServer();
	}

	final void reload() {
		loadRecommend();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void parseRecommend(String json) throws Exception {
		JSONObject object = new JSONObject(json).getJSONObject("detail");
		// The list is cleared first. If a later get call throws, for example on a missing
		// "groups", "ssi" or "users" key, the list is left partly rebuilt and handler message 0 is
		// not sent.
		recommendItems.clear();

		JSONArray xuetuans = object.getJSONArray("xuetuans");
		// A single footer-type row is placed before the xuetuan rows, and only when there is at
		// least one xuetuan; onItemClick opens XuetuanFinderActivity for it.
		if(xuetuans.length() > 0) {
			recommendItems.add(new RecommendItem(TYPE_FOOTER, new Object()));
		}

		for(int i = 0; i < xuetuans.length(); i++) {
			recommendItems.add(new RecommendItem(3, XuetuanItem.fromJson(xuetuans.getJSONObject(i))));
		}

		JSONArray groups = object.getJSONArray("groups");
		for(int i = 0; i < groups.length(); i++) {
			JSONObject groupObject = groups.getJSONObject(i);
			RecommendGroup group = new RecommendGroup(groupObject.getString("ssi"));

			// optJSONObject gives null when "query" is absent, which selects the grade-based
			// fallback below.
			JSONObject query = groupObject.optJSONObject("query");
			if(query != null) {
				Iterator<String> iterator = query.keys();
				while(iterator.hasNext()) {
					String key = iterator.next();
					// Only q, gender, pay, subject and college are copied into the group's
					// SearchConfig; any other key is ignored.
					if(key.equals("q")) {
						group.searchConfig.query = query.getString(key);
					} else if(key.equals("gender")) {
						group.searchConfig.gender = query.getString(key);
					} else if(key.equals("pay")) {
						group.searchConfig.pay = query.getString(key);
					} else if(key.equals("subject")) {
						group.searchConfig.subject = query.getString(key);
					} else if(key.equals("college")) {
						group.searchConfig.college = query.getString(key);
					}
				}
			} else {
				// Without a query, the subject code comes from the stored "grade" preference
				// (default "高中") with the group's grade name string appended, e.g. "高中" followed
				// by the name looked up for this ssi.
				GradeInfo gradeInfo = GradeTable.get(group.ssi);
				final String grade = PrefsManager.getInstance().getString("grade", "高中") + ResUtil.getString(gradeInfo.nameRes);
				group.searchConfig.subject = ResUtil.toSubjectCode(grade);
			}

			recommendItems.add(new RecommendItem(TYPE_HEADER, group));

			JSONArray users = groupObject.getJSONArray("users");
			for(int j = 0; j < users.length(); j++) {
				recommendItems.add(new RecommendItem(2, TeacherParser.parse(users.getJSONObject(j))));
			}
		}

		// Message 0 is sent only after every group parsed without an exception.
		handler.sendEmptyMessage(0);
	}

	private void loadFromServer() {
		new RecommendLoader(this).start();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.bt_right) {
			Intent intent = new Intent(this, SearchTeacherActivity.class);
			Bundle bundle = new Bundle();
			// A new SearchConfig is passed here, unlike a group header, which passes that group's
			// preset config.
			bundle.putSerializable("search_config", new SearchConfig());
			intent.putExtras(bundle);
			startActivity(intent);

			Analytics.onEvent(this, "home_click_search");
		}
	}

	@Override
	public void onDataFinished() {}

	@Override
	public void onNetworkChanged(boolean networkState) {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through parent.getAdapter() so the position is resolved against the
		// adapter the list view actually uses, which includes any header rows the pull-to-refresh
		// list adds.
		RecommendItem item = (RecommendItem) parent.getAdapter().getItem(position);

		switch(item.type) {
		case TYPE_HEADER:
			Analytics.onEvent(this, "home_click_more_teacher");

			SearchConfig config = ((RecommendGroup) item.data).searchConfig;
			Intent intent = new Intent(this, SearchTeacherActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("search_config", config);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case TYPE_FOOTER:
			Analytics.onEvent(this, "home_click_more_xuetuan");
			startActivity(new Intent(this, XuetuanFinderActivity.class));
			break;
		// Type 2 rows are teachers (Contact) and type 3 rows are xuetuans; these literals match
		// the types used in parseRecommend.
		case 2: {
			Analytics.onEvent(this, "home_click_teacher");
			Intent teacherIntent = new Intent(this, TeacherDetailActivity.class);
			teacherIntent.putExtra("user_id", ((Contact) item.data).userId);
			startActivity(teacherIntent);
			break;
		}
		case 3: {
			Analytics.onEvent(this, "home_click_xuetuan");
			XuetuanItem xuetuan = (XuetuanItem) item.data;
			Intent xuetuanIntent = new Intent(this, XuetuanDetailActivity.class);
			xuetuanIntent.putExtra("channel_id", xuetuan.channelId);
			startActivity(xuetuanIntent);
			break;
		}
		}
	}
}
