/*
 * Shows tribe messages on a two-page ViewPager: page 0 is the inbox, which holds replies to the
 * user, and page 1 is the outbox, which holds the user's own posts. Startup sends a GET request to
 * the tribe messages path for each box. parseResponse turns each body's "detail" object into a
 * TribeMsgPage, and onResponse reads that page from response.data. A first-page result replaces
 * its list and paging cursor, while a "more" result appends its items and advances the cursor.
 * Almost every response or error path ends in refreshCurrentList, which stops the pull spinner of
 * the visible page.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.tribe.TribeMsgItem;
import com.ixraren.jixue.model.tribe.TribeMsgPage;
import com.ixraren.jixue.model.tribe.TribeReplyItem;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.util.Toaster;
import com.ixraren.xuetuan.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeMsgActivity extends BaseActivity {
	/**
	 * These tab indexes match the pager positions built in TribeMsgPagerAdapter; getCount returns
	 * 2, so TAB_THIRD has no page.
	 */
	private static final int TAB_REPLY_ME = 0;
	private static final int TAB_MY_TIEZI = 1;
	private static final int TAB_THIRD = 2;
	/**
	 * parseResponse and onResponse switch on these ids to tell first-page loads from appended
	 * pages.
	 */
	private static final int REQUEST_INBOX = 20;
	private static final int REQUEST_OUTBOX = 21;
	private static final int REQUEST_INBOX_MORE = 22;
	private static final int REQUEST_OUTBOX_MORE = 23;
	private static final int REQUEST_DELETE = 24;
	private static final int REQUEST_RESERVED = 25;

	private TextView titleView;
	private PullToRefreshListView inboxListView;
	private PullToRefreshListView outboxListView;
	private BaseAdapter inboxAdapter = new InboxAdapter(this);
	private BaseAdapter outboxAdapter = new OutboxAdapter(this);
	/**
	 * Holds whether the last onRequestCache call was served from cache; onRequestError reads it to
	 * decide whether to show the retry view.
	 */
	private boolean cacheLoaded;
	ArrayList<TribeMsgItem> inboxItems;
	ArrayList<TribeReplyItem> outboxItems;
	/**
	 * These are the paging cursors kept from the last page: inboxOffset comes from page.time and
	 * outboxOffset from page.offsetId. requestInbox sends its id as "t", and requestOutbox sends
	 * its id as "offset_id".
	 */
	String inboxOffset;
	String outboxOffset;

	/**
	 * getItemPosition returns POSITION_NONE, so notifying the pager adapter makes the ViewPager
	 * re-instantiate its pages. The null checks matter because the list views exist only after
	 * their page has first been instantiated.
	 */
	private void refreshAdapters() {
		if (outboxAdapter != null) {
			outboxAdapter.notifyDataSetChanged();
		}
		if (inboxAdapter != null) {
			inboxAdapter.notifyDataSetChanged();
		}
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		refreshCurrentList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(this, R.layout.activity_tribe_msg);

		// The lists are created before initPager starts loadData, because appendListResult calls
		// addAll on them.
		inboxItems = new ArrayList<TribeMsgItem>();
		outboxItems = new ArrayList<TribeReplyItem>();
		initViews();
		initPager();
	}

	public void refreshCurrentList() {
		// Only the visible page's list has its refresh completed; a load started from the other
		// page is not finished here.
		switch (pager.getCurrentItem()) {
		case TAB_REPLY_ME:
			if (inboxListView != null) {
				inboxListView.onRefreshComplete();
			}
			break;
		case TAB_MY_TIEZI:
			if (outboxListView != null) {
				outboxListView.onRefreshComplete();
			}
			break;
		case TAB_THIRD:
			break;
		}
	}

	private void initViews() {
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.reply_me).setOnClickListener(this);
		findViewById(R.id.my_tiezi).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.home_left);
		inboxIndicator = findViewById(R.id.clan_indicator_left);
		outboxIndicator = findViewById(R.id.clan_indicator_right);
		pager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	View inboxIndicator;
	View outboxIndicator;
	private ViewPager pager;
	private TribeMsgPagerAdapter pagerAdapter;

	private void initPager() {
		// initPager must run after initViews, because it uses titleView and pager.
		titleView.setText("部落消息");
		pagerAdapter = new TribeMsgPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TribePageChangeListener(this));
		loadData(false);
	}

	class TribeMsgPagerAdapter extends PagerAdapter {
		/**
		 * Each page view is inflated once and cached here. When POSITION_NONE makes the pager
		 * destroy and re-instantiate an item, the same view is removed and added again rather than
		 * rebuilt.
		 */
		private View[] views = new View[2];

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (views[position] == null) {
				View view = null;
				switch (position) {
				case 0:
					view = View.inflate(TribeMsgActivity.this,
							R.layout.tribe_msg, null);
					inboxListView = (PullToRefreshListView) view
							.findViewById(R.id.tribe_list_view);
					// In PULL_FROM_END mode only a pull up from the bottom fires the refresh
					// listener, so that gesture works as "load more".
					inboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					// With transcript mode disabled, appended items do not scroll the list to the
					// bottom.
					inboxListView.getRefreshableView()
							.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					inboxListView
							.setOnRefreshListener(new InboxRefreshListener(
									this));
					inboxListView.setAdapter(inboxAdapter);
					View emptyView = View.inflate(TribeMsgActivity.this,
							R.layout.home_recommend_empty,
							null);
					TextView emptyText = (TextView) emptyView
							.findViewById(R.id.empty_text);
					emptyText.setText("您还没有部落消息哟,快去部落发帖子吧~!");
					// The empty view appears whenever inboxAdapter reports no rows.
					inboxListView.setEmptyView(emptyView);
					inboxListView
							.setOnItemClickListener(new InboxItemClickListener(
									this));
					break;
				case 1:
					view = View.inflate(TribeMsgActivity.this,
							R.layout.tribe_msg, null);
					outboxListView = (PullToRefreshListView) view
							.findViewById(R.id.tribe_list_view);
					outboxListView.setAdapter(outboxAdapter);
					outboxListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					outboxListView.getRefreshableView()
							.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					View outboxEmptyView = View.inflate(TribeMsgActivity.this,
							R.layout.home_recommend_empty,
							null);
					TextView outboxEmptyText = (TextView) outboxEmptyView
							.findViewById(R.id.empty_text);
					outboxEmptyText.setText("您还没有发表过帖子哦~");
					outboxListView.setEmptyView(outboxEmptyView);
					outboxListView
							.setOnItemClickListener(new OutboxItemClickListener(
									this));
					outboxListView
							.setOnRefreshListener(new OutboxRefreshListener(
									this));
					break;
				}
				views[position] = view;
			}
			container.addView(views[position]);
			return views[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	private void loadData(boolean isForce) {
		// Both boxes are fetched on every load, whichever page is visible; the retry button passes
		// isForce true.
		requestList(true, isForce);
		requestList(false, isForce);
	}

	private void requestList(boolean isInbox, boolean isForce) {
		new ApiRequest(isInbox ? REQUEST_INBOX : REQUEST_OUTBOX,
				ApiPaths.TRIBE_MESSAGES, ApiRequest.METHOD_GET, this, true)
				.setForceRefresh(isForce)
				.send("action", isInbox ? "inbox" : "outbox");
	}

	void requestInbox(String id) {
		new ApiRequest(REQUEST_INBOX_MORE,
				ApiPaths.TRIBE_MESSAGES, ApiRequest.METHOD_GET, this, 1)
				.send("action", "inbox", "t", id);
	}

	void requestOutbox(String id) {
		new ApiRequest(REQUEST_OUTBOX_MORE,
				ApiPaths.TRIBE_MESSAGES, ApiRequest.METHOD_GET, this, 1)
				.send("action", "outbox", "offset_id", id);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.home) {
			goBack();
		} else if (vid == R.id.reply_me) {
			pager.setCurrentItem(TAB_REPLY_ME);
		} else if (vid == R.id.my_tiezi) {
			pager.setCurrentItem(TAB_MY_TIEZI);
		} else if (vid == R.id.retry) {
			loadData(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestError(int id, int error, String msg) {
		super.onRequestError(id, error, msg);
		refreshCurrentList();
		switch (id) {
		case REQUEST_INBOX:
		case REQUEST_OUTBOX:
			if (!cacheLoaded) {
				showRetryView();
			}
			break;
		}
	}

	@Override
	public Object parseResponse(ApiEvent result) {
		Object object = null;
		try {
			switch (result.requestId) {
			case REQUEST_INBOX:
				object = parseListResponse(result.response.body, true);
				break;
			case REQUEST_OUTBOX:
				object = parseListResponse(result.response.body, false);
				break;
			case REQUEST_INBOX_MORE:
				object = parseListResponse(result.response.body, true);
				break;
			case REQUEST_OUTBOX_MORE:
				object = parseListResponse(result.response.body, false);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void onRequestCache(ApiEvent result, boolean fromCache) {
		// The cache flag is recorded first, and then the cached or fresh result takes the normal
		// onResponse path.
		super.onRequestCache(result, fromCache);
		cacheLoaded = fromCache;
		onResponse(result);
	}

	@Override
	public void onResponse(ApiEvent result) {
		super.onResponse(result);
		// A nonzero result code changes no data; it only ends the visible spinner.
		if (result.response.code != 0) {
			refreshCurrentList();
			return;
		}
		switch (result.requestId) {
		case REQUEST_INBOX:
			handleListResult(result.response.data, true);
			break;
		case REQUEST_OUTBOX:
			handleListResult(result.response.data, false);
			break;
		case REQUEST_INBOX_MORE:
			appendListResult(result.response.data, true);
			if (inboxAdapter != null) {
				inboxAdapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_OUTBOX_MORE:
			appendListResult(result.response.data, false);
			if (outboxAdapter != null) {
				outboxAdapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_DELETE:
			// After a delete, both lists are reloaded by force, and the action "delete_tiezi" is
			// sent through the application's LocalBroadcastManager.
			loadData(true);
			Intent deleteIntent = new Intent();
			deleteIntent.addCategory(Intent.CATEGORY_DEFAULT);
			deleteIntent.setAction("delete_tiezi");
			TupoApplication.localBroadcastManager.sendBroadcast(deleteIntent);
			break;
		}
		refreshCurrentList();
	}

	/**
	 * A first-page result replaces the whole list and its cursor. Anything that is not a
	 * TribeMsgPage, including null, is ignored.
	 */
	private void handleListResult(Object result, boolean isInbox) {
		boolean isPage = result instanceof TribeMsgPage;
		try {
			if (isPage) {
				TribeMsgPage page = (TribeMsgPage) result;
				if (isInbox) {
					inboxItems = page.items;
					inboxOffset = page.time;
				} else {
					this.outboxItems = page.items;
					this.outboxOffset = page.offsetId;
				}
				refreshAdapters();
			}
		} catch (Exception e) {
			Toaster.debug("tribeMsg 类型转换异常");
			e.printStackTrace();
		}

	}

	private Object parseListResponse(String json, boolean isInbox)
			throws JSONException {
		// The body must hold a "detail" object; getJSONObject throws JSONException when it is
		// missing, and parseResponse catches that.
		JSONObject jobj = new JSONObject(json);
		JSONObject detail = jobj.getJSONObject("detail");
		return TribeMsgPage.parse(detail, isInbox);
	}

	private void appendListResult(Object result, boolean isInbox) {
		boolean isPage = result instanceof TribeMsgPage;
		try {
			if (isPage) {
				TribeMsgPage page = (TribeMsgPage) result;
				if (isInbox) {
					// an empty or zero offset means there is nothing more to load
					if (TextUtils.isEmpty(page.time)
							|| Integer.valueOf(page.time) == 0) {
						refreshCurrentList();
						return;
					}
					// A cursor of "" or "0" stops before this point. A non-numeric cursor makes
					// Integer.valueOf throw NumberFormatException, which the catch below turns
					// into a debug toast, leaving the list unchanged.
					inboxItems.addAll(page.items);
					inboxOffset = page.time;
				} else {
					if (TextUtils.isEmpty(page.offsetId)
							|| Integer.valueOf(page.offsetId) == 0) {
						refreshCurrentList();
						return;
					}
					outboxItems.addAll(page.items);
					outboxOffset = page.offsetId;
				}
				refreshAdapters();
			}
		} catch (Exception e) {
			Toaster.debug("tribeMsg more 类型转换异常");
			e.printStackTrace();
		}
	}

	class ItemHolder {
		public RelativeLayout container;
		public ImageView avatar;
		public ImageView image;
		public ImageView badge;
		public TextView titleText;
		public TextView contentText;
		public TextView timeText;
		public TextView countText;
		public TextView extraText;
	}

	class DetailHolder {
		public TextView titleText;
		public TextView subtitleText;
		public TextView authorText;
		public TextView timeText;
		public TextView contentText;
		public TextView countText;
		public TextView tagText;
		public TextView replyText;
		public TextView extraText;
		public ImageView imageA;
		public ImageView imageB;
		public ImageView imageC;
		public RelativeLayout container;
		public LinearLayout footer;
	}

}
