/*
 * Runs the tribe tab, a two-page ViewPager. Page 0 is a pull-to-refresh clan list, and page 1 is a
 * horizontal strip of recommended clans above the user's own clans. loadClans shows cached data
 * for signed-out users and then requests the tribe home. parseResponse turns the body into
 * TribeData, and onResponse either rebinds all lists or appends a further page of clan items.
 * bindData replaces recommendClans, myClans and clanList, and the pager rebuilds its pages from
 * those fields. A local broadcast receiver, registered in setupData and released in onDestroy,
 * listens for tribe join, exit, post and message events.
 */
package com.ixraren.jixue.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.tribe.Clan;
import com.ixraren.jixue.model.tribe.ClanItem;
import com.ixraren.jixue.model.tribe.TribeData;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.manager.AppUtils;
import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.manager.PrefsManager;
import com.ixraren.xuetuan.stats.Analytics;
import com.ixraren.jixue.util.CachePathUtil;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.PopupHelper;
import com.ixraren.jixue.widget.self.CommonTextView;
import com.ixraren.jixue.widget.self.HorizontalListView;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class TabHostTribeActivity extends BaseActivity {

	private static final int TYPE_CLAN_LIST = 0;
	private static final int TYPE_CLAN_DETAIL = 1;
	private static final int TYPE_TIEZI = 2;

	private static final int REQUEST_CLANS = 20;
	private static final int REQUEST_MORE_CLANS = 21;
	private static final int PAGE_SIZE_CLAN = 30;

	private static final int MAX_COUNT = 100;

	private TextView hotClanTab, statusClanTab;
	View clanIndicatorLeft, clanIndicatorRight;
	ImageView msgButton;

	private PopupWindow guidePopup;

	private BroadcastReceiver msgReceiver = new TribeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(TabHostTribeActivity.this, R.layout.activity_tribe);

		recommendClans = new ArrayList<Clan>();
		myClans = new ArrayList<Clan>();
		clanList = new ArrayList<ClanItem>();

		initViews();

		setupData();

		loadClans(false);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The message icon's selected state follows the unread tribe message count. It is re-read
		// on every start, and onClick's message branch resets the count to zero.
		msgButton.setSelected(TupoApplication.tribeMsgNum > 0);
	}

	private void initViews() {
		((TextView) findViewById(R.id.home)).setText(R.string.tab_tribe);
		// The title gets click and long-click listeners only in test mode; onClick's home branch
		// then shows package info.
		if (TupoApplication.testMode) {
			findViewById(R.id.home).setOnClickListener(this);
			findViewById(R.id.home).setOnLongClickListener(longClickListener);
		}

		msgButton = (ImageView) findViewById(R.id.bt_right);
		hotClanTab = (TextView) findViewById(R.id.hot_clan);
		statusClanTab = (TextView) findViewById(R.id.status_clan);
		clanIndicatorLeft = findViewById(R.id.clan_indicator_left);
		clanIndicatorRight = findViewById(R.id.clan_indicator_right);
		clanPager = (ViewPager) findViewById(R.id.pager);

		statusClanTab.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		hotClanTab.setOnClickListener(this);

		clanPager.setOnPageChangeListener(new TribePageChangeListener(this));
	}

	private void setupData() {
		hotClanTab.setText(ResUtil.getString(R.string.tab_tribe));
		msgButton.setImageResource(R.drawable.selector_tribe_msg);

		// pagerAdapter is set here, before onCreate calls loadClans, so bindData notifies the
		// pager instead of falling back to refreshAll.
		pagerAdapter = new TribePagerAdapter();
		clanPager.setAdapter(pagerAdapter);

		if (TupoApplication.dataStore.hasUser()) {
			msgButton.setVisibility(View.VISIBLE);
		} else {
			msgButton.setVisibility(View.GONE);
		}

		// Only the page 0 tip is requested here; showGuide shows each tip at most once because it
		// sets its preference flag when showing.
		showGuide(0);
		registerMsgReceiver();
	}

	private void registerMsgReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("join_tribe");
		intentFilter.addAction("exit_tribe");
		intentFilter.addAction("send_tiezi");
		intentFilter.addAction("delete_tiezi");
		intentFilter.addAction("state.changed");
		intentFilter.addAction("tribe.msg.none");
		intentFilter.addAction("tribe.new.msg");
		// The filter includes CATEGORY_DEFAULT, so broadcasts sent with that category, such as the
		// delete_tiezi intent in onResponse, still match, as do intents with no category.
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		TupoApplication.localBroadcastManager.registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	public Object parseResponse(ApiEvent response) {
		int what = response.requestId;
		try {
			switch (what) {
			// Only REQUEST_CLANS and REQUEST_MORE_CLANS are parsed here. Other codes, or a parse
			// failure, yield null.
			case REQUEST_CLANS:
			case REQUEST_MORE_CLANS: {
				return parseTribeData(response.response.body);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	class ClanViewHolder {
		public ImageView avatar;
		public CommonTextView title;
		public CommonTextView subtitle;
		public CommonTextView status;
		public CommonTextView memberCount;
		public ImageView badge;
	}

	/**
	 * Assigned only when the pager instantiates page 0, so it is null until then and is replaced
	 * each time that page is rebuilt.
	 */
	private PullToRefreshListView clanListView;
	private ViewPager clanPager;

	private BaseAdapter clanListAdapter = new TribeClanListAdapter(this);

	private BaseAdapter horizontalAdapter = new TribeRecommendAdapter(this);

	private BaseAdapter myClanAdapter = new TribeMyClanAdapter(this);
	ArrayList<Clan> recommendClans;
	private ListView myClanListView;
	ArrayList<Clan> myClans;

	ArrayList<ClanItem> clanList;
	private TribePagerAdapter pagerAdapter;
	/**
	 * The same listener is attached to every new instance of clanListView that page 0 creates.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new TribeRefreshListener(this);

	private HorizontalListView horizontalListView;

	View.OnClickListener tabClickListener = new TribeTabClickListener(this);
	View.OnClickListener contentClickListener = new TribeContentClickListener(this);

	// 刷新
	private void refreshAll() {
		if (clanListView != null) {
			clanListView.onRefreshComplete();
		}
		if (horizontalAdapter != null) {
			horizontalAdapter.notifyDataSetChanged();
		}
		if (myClanAdapter != null) {
			myClanAdapter.notifyDataSetChanged();
		}
		if (clanListAdapter != null) {
			clanListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the memory cache, then the file "cache/recommend_tribe". Unlike the recommend screen,
	 * the file content is not written back to memory. A parse failure is swallowed and nothing is
	 * bound.
	 */
	private void loadCachedClans() {
		final String path = "recommend_tribe";
		String data = CacheManager.getInstance().get(path);
		if (TextUtils.isEmpty(data)) {
			data = CachePathUtil.readFile("cache/" + path);
		}

		try {
			Object parsedData = parseTribeData(data);
			bindData(parsedData);
		} catch (Exception e) {
			if (TupoApplication.testMode) e.printStackTrace();
		}
	}

	private void bindData(Object data) {
		// A non-TribeData value, such as null from a failed parse, leaves the lists as they were
		// but still triggers the notify below.
		if (data instanceof TribeData) {
			tribeData = (TribeData) data;

			recommendClans = tribeData.recommendClans;
			myClans = tribeData.myClans;
			clanList = tribeData.clanItems;
		}
		// Because getItemPosition returns POSITION_NONE, this makes the ViewPager destroy and
		// re-instantiate its pages, so the views, empty layout and my-clan visibility are rebuilt
		// from the new lists.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		} else {
			refreshAll();
		}
	}

	/**
	 * Cached data is shown only for a signed-out user on a non-forced load. The request is always
	 * sent, with force passed on to setForceRefresh.
	 */
	void loadClans(boolean force) {
		// 加载缓存
		if (!TupoApplication.dataStore.hasUser() && !force) {
			loadCachedClans();
		}
		// 加载数据
		requestClans(0, force);
	}

	/**
	 * The most recent TribeData bound. appendClans writes its offset, so it must be set before any
	 * REQUEST_MORE_CLANS response arrives, or that call throws a NullPointerException.
	 */
	TribeData tribeData;

	private void requestClans(int lastId, boolean force) {
		new ApiRequest(REQUEST_CLANS, ApiPaths.TRIBE_HOME, ApiRequest.METHOD_GET, this, lastId, true).setForceRefresh(force).send();
	}

	AlertDialog dialog;

	/**
	 * The answer comes back under REQUEST_MORE_CLANS and is appended rather than rebound.
	 */
	void requestMoreClans(String offset) {
		new ApiRequest(REQUEST_MORE_CLANS, ApiPaths.TRIBE_HOME, ApiRequest.METHOD_GET, this, 1).send("offset_id", offset);
	}

	String offsetId;

	/**
	 * After bindData, clanList is the same list object as tribeData.clanItems, so addAll grows
	 * both. refreshAll notifies the adapters without rebuilding pages, so the page 0 empty layout
	 * keeps its earlier visibility.
	 */
	private void appendClans(Object data) {
		if (data instanceof TribeData) {
			TribeData newData = (TribeData) data;
			tribeData.offset = newData.offset;
			clanList.addAll(newData.clanItems);
		}
		refreshAll();
	}

	/**
	 * Throws on a null or malformed body; every caller catches the exception.
	 */
	private Object parseTribeData(String response) throws Exception {
		JSONObject jsonObject = new JSONObject(response);
		return TribeData.parse(jsonObject);
	}

	@Override
	public void onDataFinished() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The status tab selects page 0 and the hot tab, whose text is set to tab_tribe, selects
		// page 1.
		if (id == R.id.status_clan) {
			clanPager.setCurrentItem(0);
		} else if (id == R.id.hot_clan) {
			clanPager.setCurrentItem(1);
		} else if (v.getId() == R.id.bt_right) {
			Analytics.onEvent(this, "tribehome_click_msg");
			Intent intent = new Intent(TabHostTribeActivity.this, TribeMsgActivity.class);
			startActivity(intent);
			// The count is reset before the broadcast, and the reset is persisted under
			// "tribe_msg_num"; this activity's own receiver is registered for "tribe.msg.none" as
			// well.
			TupoApplication.tribeMsgNum = 0;
			PrefsManager.getInstance().putInt("tribe_msg_num", TupoApplication.tribeMsgNum);
			TupoApplication.localBroadcastManager.sendBroadcast(new Intent("tribe.msg.none"));
		} else if (v.getId() == R.id.retry) {
			// Retry forces a reload, which skips the cache and forces the request's refresh.
			loadClans(true);
		} else if (v.getId() == R.id.home) {
			AppUtils.showPackageInfo(getPackageName());
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and the guide popup dismissed before super, so no window or
		// receiver outlives the activity.
		TupoApplication.localBroadcastManager.unregisterReceiver(msgReceiver);
		if (guidePopup != null) {
			guidePopup.dismiss();
		}
		super.onDestroy();
	}

	private View.OnLongClickListener longClickListener = new TribeLongClickListener(this);
	DialogInterface.OnClickListener dialogClickListener = new TribeDialogClickListener(this);

	@Override
	public void onNetworkChanged(boolean networkState) {
		// Reloads with force only when the network comes back while dataLoaded is still false.
		if (networkState && !dataLoaded) {
			loadClans(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		default:
			return;
		}
	}

	/**
	 * Always exactly two pages; each instantiateItem inflates a fresh layout and rebinds the
	 * activity's view fields.
	 */
	class TribePagerAdapter extends PagerAdapter {

		private TribePagerAdapter() {
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page view itself as the key, so identity with
			// the object is enough.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View tabview = null;
			switch (position) {
			case 0: {
				tabview = View.inflate(TabHostTribeActivity.this, R.layout.clan_page_left, null);
				LinearLayout emptyLayout = (LinearLayout) tabview.findViewById(R.id.clan_empty);
				clanListView = (PullToRefreshListView) tabview.findViewById(R.id.clan_list_view);
				// BOTH lets the list be pulled from the top and from the bottom, and both gestures
				// go to refreshListener.
				clanListView.setMode(PullToRefreshBase.Mode.BOTH);
				clanListView.getRefreshableView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

				clanListView.setOnRefreshListener(refreshListener);
				clanListView.setVisibility(View.VISIBLE);
				clanListView.setAdapter(clanListAdapter);
				// The empty layout is shown when clanList is null or empty at the time the page is
				// built; only a pager rebuild re-evaluates it.
				if (clanList == null || clanList.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.GONE);
				}
				break;
			}
			case 1: {
				tabview = View.inflate(TabHostTribeActivity.this, R.layout.clan_page_right, null);

				horizontalListView = (HorizontalListView) tabview.findViewById(R.id.horizontal_list_view);

				horizontalListView.setAdapter(horizontalAdapter);
				horizontalListView.setOnItemClickListener(new RecommendTribeClickListener(this));

				RelativeLayout myClanLayout = (RelativeLayout) tabview.findViewById(R.id.my_clan);
				// The my-clan section is hidden when there are no own clans or no stored user.
				if (myClans == null || myClans.size() == 0 || !TupoApplication.dataStore.hasUser()) {
					myClanLayout.setVisibility(View.GONE);
				} else {
					myClanLayout.setVisibility(View.VISIBLE);
				}

				// On this page the id clan_list_view names a plain ListView, separate from page
				// 0's pull-to-refresh list.
				myClanListView = (ListView) tabview.findViewById(R.id.clan_list_view);
				myClanListView.setAdapter(myClanAdapter);
				myClanListView.setOnItemClickListener(new MyTribeClickListener(this));
				break;
			}
			}
			container.addView(tabview);
			return tabview;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as changed, which is what makes notifyDataSetChanged
			// rebuild both pages.
			return POSITION_NONE;
		}
	}

	class AvatarViewHolder {
		ImageView avatar;
	}

	class ClanDetailViewHolder {
		public RelativeLayout root;
		public ImageView avatar, cover, moreIcon;
		public CommonTextView title, subtitle, info, detail, count, extra, extraCount;
		public LinearLayout tagLayout;
		public ImageView badge;
		public RelativeLayout myClanLayout;
	}

	// 成功后

	@Override
	public void onResponse(ApiEvent response) {
		super.onResponse(response);
		// A non-zero result code ends the refresh and returns before any case.
		if (response.response.code != 0) {
			if (clanListView != null) {
				clanListView.onRefreshComplete();
			}
			return;
		}
		switch (response.requestId) {
		case REQUEST_CLANS: {
			// A first-page load replaces all bound data and then stops the refresh indicator.
			bindData(response.response.data);
			if (clanListView != null) {
				clanListView.onRefreshComplete();
			}
			break;
		}
		case REQUEST_MORE_CLANS: {
			appendClans(response.response.data);
			if (clanListView != null) {
				clanListView.onRefreshComplete();
			}
			break;
		}
		// A success for request code 100 becomes a local delete_tiezi broadcast, which this
		// activity's receiver also listens for.
		case 100: {
			Intent intent = new Intent();
			intent.setAction("delete_tiezi");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			TupoApplication.localBroadcastManager.sendBroadcast(intent);
			break;
		}
		}
	}

	@Override
	public void onRequestError(int what, int errno, String error) {
		super.onRequestError(what, errno, error);
		if (clanListView != null) {
			clanListView.onRefreshComplete();
		}
		// The retry view appears only while dataLoaded is false.
		if (!dataLoaded) {
			showRetryView();
		}
	}

	@Override
	public void onRequestCache(ApiEvent response, boolean hit) {
		super.onRequestCache(response, hit);
		// A cached response takes the same path as a live one, including the result-code check and
		// the rebind; the hit flag is not used here.
		onResponse(response);
	}

	/**
	 * Shows a tip for page 0 or page 1 at most once each. The x offset is a quarter of the screen
	 * width minus half of 144dp; for example, a 1080px screen with 144dp = 432px gives 270 - 216 =
	 * 54.
	 */
	void showGuide(int pageIndex) {
		switch (pageIndex) {
		case 0:
			if (!PrefsManager.getInstance().getBoolean("guide_tribe_host_dongtai", false)) {
				// Page 0's popup is anchored via getParent(), while page 1's uses this activity.
				guidePopup = PopupHelper.showPopup(getParent(), clanIndicatorLeft, R.drawable.guide_popup_normal,
						R.string.guide_tribe_host_dongtai, TupoApplication.screenWidth / 4
								- ResUtil.dpToPx(144) / 2, 0);
				PrefsManager.getInstance().putBoolean("guide_tribe_host_dongtai", true);
			}
			break;
		case 1:
			if (!PrefsManager.getInstance().getBoolean("guide_tribe_host_buluo", false)) {
				guidePopup = PopupHelper.showPopup(TabHostTribeActivity.this, clanIndicatorRight, R.drawable.guide_popup_normal,
						R.string.guide_tribe_host_buluo, TupoApplication.screenWidth / 4
								- ResUtil.dpToPx(144) / 2, 0);
				PrefsManager.getInstance().putBoolean("guide_tribe_host_buluo", true);
			}
			break;
		}
	}
}
