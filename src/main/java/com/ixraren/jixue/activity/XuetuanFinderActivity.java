/*
 * Shows a paged list with pull-to-refresh at both ends and a popup of four filters. The base
 * class's page type decides the model: type 1 uses TutorPage with a next cursor, and other types
 * use PageData with a page number and filter key. Each request carries one of three ids, and
 * onResponse uses it to choose between replacing the first page, appending more, or replacing the
 * list after a filter. Cached responses take the same path, and currentPage carries the cursor
 * into the next request.
 */
package com.ixraren.jixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.adapter.FinderAdapter;
import com.ixraren.jixue.bean.PageData;
import com.ixraren.jixue.model.TutorPage;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.util.PopupHelper;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;

public class XuetuanFinderActivity extends BaseListActivity {

	/**
	 * Request ids that double as dispatch keys in parseResponse, onResponse and onRequestError.
	 */
	static final int TYPE_REFRESH = 0;
	static final int TYPE_MORE = 1;
	private static final int TYPE_FILTER = 2;

	private PopupWindow filterPopup;
	private PullToRefreshListView listView;
	private FinderAdapter finderAdapter;
	private PageData xuetuanPage = new PageData();
	private TutorPage tutorPage = new TutorPage();

	/**
	 * Sent as the filter parameter for every page type except 1.
	 */
	String filterKey;
	/**
	 * For PageData this is the page number from the last response, and for TutorPage the next
	 * cursor; resetFilterAndReload sets it back to 0.
	 */
	private int currentPage;

	private View.OnClickListener onCompletedFilterClick = new FilterTonightClickListener(this);

	private View.OnClickListener onThisWeekFilterClick = new FilterThisWeekClickListener(this);

	private View.OnClickListener onNewTuanFilterClick = new FilterNewXuetuanClickListener(this);

	private View.OnClickListener onRecommendFilterClick = new FilterRecommendClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bindViews();
		setupListView();

	}

	@Override
	protected void bindViews() {
		super.bindViews();
		listView = (PullToRefreshListView) findViewById(R.id.list);
	}

	@Override
	protected void setupListView() {
		super.setupListView();
		((TextView) findViewById(R.id.home_left)).setText(R.string.title_activity_xuetuan_finder);

		finderAdapter = new FinderAdapter(this, getPageType());
		listView.setAdapter(finderAdapter);
		// BOTH enables pull-down refresh and pull-up loading, both handled by onRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		listView.setOnRefreshListener(onRefreshListener);

		loadData(false);
	}

	@Override
	protected void loadData(boolean force) {
		// Always requests the first page; force reaches setForceRefresh, and the retry button
		// passes true.
		requestList(TYPE_REFRESH, 2, force);
	}

	void requestList(int pageType, int done, boolean force) {
		ApiRequest request = new ApiRequest(pageType, getUrl(), ApiRequest.METHOD_GET, this, done, true)
											.setForceRefresh(force);
		switch (getPageType()) {
			case 1:
				// Page type 1 sends only the cursor under an unnamed parameter; other types send
				// only the filter key.
				request.send("", currentPage);
				break;
			default:
				request.send("filter", filterKey);
				break;
		}
	}

	void requestMore(int pageType, int done) {
		ApiRequest request = new ApiRequest(pageType, getUrl(), ApiRequest.METHOD_GET, this, done);
		switch (getPageType()) {
			case 1:
				request.send("", currentPage);
				break;
			default:
				// Other page types send the filter key, the current page and action=more, so the
				// server continues the same filtered list.
				request.send("filter", filterKey, "", String.valueOf(currentPage),
						"action", "more");
				break;
		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new FinderRefreshListener(this);

	@Override
	public Object parseResponse(ApiEvent response) {
		super.parseResponse(response);

		Object retObj = null;
		try {
			switch (response.requestId) {
				case TYPE_REFRESH:
					// All three ids parse the same way; the id only decides how onResponse merges
					// the result. A parse error is printed and null is returned, which falls to
					// the onRefreshComplete branches.
					retObj = parseDetail(response.response.body);
					break;
				case TYPE_MORE:
				case TYPE_FILTER:
					retObj = parseDetail(response.response.body);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return retObj;
	}

	@Override
	public void onResponse(ApiEvent response) {
		super.onResponse(response);

		switch (response.requestId) {
			case TYPE_REFRESH:
				handleFirstPage(response.response.data);
				break;
			case TYPE_MORE:
				appendPage(response.response.data);
				break;
			case TYPE_FILTER:
				replacePage(response.response.data);
				break;
			default:
				break;
		}

        if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	private Object parseDetail(String json) throws Exception {
		// The body must contain a detail object, or the exception makes parseResponse return null.
		JSONObject jsonObj = new JSONObject(json).getJSONObject("detail");
		Object retObj = null;
		switch (getPageType()) {
			case 1:
				retObj = TutorPage.parse(jsonObj);
				break;
			default:
				retObj = PageData.parse(jsonObj);
				break;
		}
		return retObj;
	}

	private void handleFirstPage(Object respData) {
		if (respData instanceof PageData) {
			xuetuanPage = (PageData) respData;
			// The first page replaces the whole model, and its page number becomes the cursor.
			currentPage = xuetuanPage.page;
			refreshAdapter(xuetuanPage);
		} else if (respData instanceof TutorPage) {
			tutorPage = (TutorPage) respData;
			currentPage = tutorPage.next;
			refreshAdapter(tutorPage);
		} else if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	private void appendPage(Object respData) {
		if (respData instanceof PageData) {
			PageData tmpData = (PageData) respData;
			// The response's cursor replaces the old one and its items go at the end: 20 items on
			// page 1 plus 20 from a page 2 reply gives 40 items and currentPage 2.
			xuetuanPage.page = tmpData.page;
			currentPage = xuetuanPage.page;
			xuetuanPage.list.addAll(tmpData.list);
			refreshAdapter(xuetuanPage);
		} else if (respData instanceof TutorPage) {
			TutorPage tmpData = (TutorPage) respData;
			tutorPage.next = tmpData.next;
			currentPage = tutorPage.next;
			tutorPage.items.addAll(tmpData.items);
			refreshAdapter(tutorPage);
		} else if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	private void replacePage(Object respData) {
		// Only PageData is handled; a TutorPage result leaves the model unchanged.
		if (respData instanceof PageData) {
			xuetuanPage.list.clear();
			xuetuanPage.list.addAll(((PageData) respData).list);
			currentPage = xuetuanPage.page = ((PageData) respData).page;
			refreshAdapter(xuetuanPage);
		} else if (!(respData instanceof TutorPage) && listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home) {
			this.goBack();
		} else if (id == R.id.bt_right) {
			showFilterMenu(v);
		} else if (id == R.id.retry) {
			loadData(true);
		}
	}

	private void showFilterMenu(View anchor) {
		filterPopup = PopupHelper.showPopup(this, anchor, R.layout.dialog_title_menu_xuetuan_screening,
				R.id.menu_jin_wan_you_ke, onCompletedFilterClick, 
				R.id.menu_ben_zhou_you_ke, onThisWeekFilterClick,
				R.id.menu_xin_kai_xue_tuan, onNewTuanFilterClick, 
				R.id.menu_tui_jian_xue_tuan, onRecommendFilterClick);
	}

	/**
	 * Expects the popup from showFilterMenu to exist; it resets the cursor before sending the
	 * TYPE_FILTER request.
	 */
	void resetFilterAndReload(View v) {
		currentPage = 0;
		filterPopup.dismiss();
		requestList(TYPE_FILTER, 1, false);
	}

	private void refreshAdapter(Object data) {
		// Gets the whole merged model, not just the newly received items.
		finderAdapter.setData(data);
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onRequestError(int requestType, int status, String msg) {
		super.onRequestError(requestType, status, msg);
		if (listView != null) {
			listView.onRefreshComplete();
		}

		// Only a failed first-page load shows the retry view, and only while dataLoaded is false,
		// so an error after data has loaded keeps the list on screen.
		switch (requestType) {
			case TYPE_REFRESH:
				if (!dataLoaded) {
					showRetryView();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestCache(ApiEvent response, boolean fromCache) {
		super.onRequestCache(response, fromCache);
		// Cached data goes through onResponse, so it is shown and merged exactly like a network
		// reply.
		onResponse(response);
	}

}
