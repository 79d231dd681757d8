/*
 * Shows a paged, pull-to-refresh list of xuetuan entries under one top-level category passed in
 * the launching Intent, coloured from that category's title and theme colours. Every request goes
 * to the same filter endpoint. The first load uses action "search", and later pages and filter
 * changes use action "more" with the current page and sub-category. Responses are routed by
 * request type to set, replace or append into one shared PageData. refreshViews then copies its
 * page number back into pageIndex for the next request.
 */
package com.ixraren.jixue.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.adapter.CategoryAdapter;
import com.ixraren.jixue.bean.Category;
import com.ixraren.jixue.bean.PageData;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.util.ResUtil;
import com.ixraren.jixue.util.PopupHelper;
import com.ixraren.xuetuan.R;

import org.json.JSONObject;

public class XuetuanFinderSecondActivity extends BaseListActivity {
    /**
     * Request types. onResponse uses them to decide whether a result sets, replaces or appends to
     * the list, and it ignores TYPE_OTHER results.
     */
    public static final int TYPE_INIT = 0;  // 初始化
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;
    public static final int TYPE_OTHER = 3;

    private PullToRefreshListView listView;
    private CategoryAdapter adapter;
    private PageData pageData = new PageData();
    /**
     * Sub-category sent with "more" requests. It is taken from each TYPE_INIT result and otherwise
     * changes only through updateIndexes.
     */
    private int subCategoryId;  // 当前子类id

    private Category category;  // 顶级分类

    /**
     * Filter value sent with every request. It is package-private, so other classes in this
     * package can set it before a request.
     */
    String filterCode;
    /**
     * Page number sent as "p". refreshViews overwrites it with the page of the latest result, and
     * onFilterPicked resets it to zero.
     */
    int pageIndex;    // 第几页
    private PopupWindow popupWindow;
    // popupwindow 筛选监听
    private View.OnClickListener filterTonightListener = new FilterTonightClickListener(this);  // 今晚有课
    private View.OnClickListener filterWeekListener = new FilterThisWeekClickListener(this);  // 本周有课
    private View.OnClickListener filterNewListener = new FilterNewXuetuanClickListener(this);  // 新开学团
    private View.OnClickListener filterRecommendListener = new FilterRecommendClickListener(this);  // 推荐学团
    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new FinderRefreshListener(this);  // 刷新监听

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

        // 获取分类
        try {
            // A missing or unreadable extra leaves category null, and the check below leaves the
            // screen before any view is touched.
            category = (Category) getIntent().getSerializableExtra("category");
        } catch (Exception e) {
            goBack();
        }
        if (category == null) {
            goBack();
            return;
        }

        // Both colours fall back to app colours when the server string doesn't parse; see
        // parseColorOrDefault.
        findViewById(R.id.titlebar).setBackgroundColor(parseColorOrDefault(category.titleColor, true));
        adapter = new CategoryAdapter(this, parseColorOrDefault(category.themeColor, false));
        ((TextView)findViewById(R.id.home_left)).setText(category.name);

        listView.setAdapter(adapter);
        // BOTH enables the pull-down and pull-up gestures, whose callbacks go to refreshListener.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        // A disabled transcript mode keeps the list from jumping to the bottom when items are
        // added.
        listView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        listView.setOnRefreshListener(refreshListener);
        listView.setHeaderBgColor(parseColorOrDefault(category.themeColor, false));
        loadData(false);
    }

    @Override
    protected void loadData(boolean fromRetry) {
        requestList(TYPE_INIT, 2, fromRetry);
    }

    public void loadMore(boolean fromRetry) {
        requestMore(TYPE_LOAD_MORE, 2, fromRetry);
    }

    private Object parseDetail(String detail) throws Exception {
        JSONObject jsonObj = new JSONObject(detail);
        // Throws if the body isn't JSON or has no "detail" object. parseResponse catches that and
        // hands on null.
        return PageData.parse(jsonObj.getJSONObject("detail"));
    }

    /**
     * Used for TYPE_INIT. It takes the whole PageData, including the sub-category that later
     * "more" requests send back. Anything else, such as the null from a failed parse, only stops
     * the refresh animation.
     */
    private void setData(Object o) {
        if (o instanceof PageData) {
            pageData = (PageData) o;
            subCategoryId = pageData.subCategory;
            refreshViews();
        } else {
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    /**
     * The new items go after the existing ones, and the new page number is taken.
     */
    private void appendData(Object o) {
        if (o instanceof PageData) {
            PageData p = (PageData) o;
            // The copied page number reaches pageIndex through refreshViews, so the next
            // requestMore sends this page.
            pageData.page = p.page;
            pageData.list.addAll(p.list);
            refreshViews();
        } else {
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    /**
     * Swaps the items and takes the new page number. The sub-category already held in pageData
     * stays as it was.
     */
    private void replaceData(Object o) {
        if (o instanceof PageData) {
            PageData p = (PageData) o;
            pageData.page = p.page;
            pageData.list.clear();
            pageData.list.addAll(p.list);
            refreshViews();
        } else {
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    /**
     * Search request for the first page. It sends only the filter and top category, with no page
     * or sub-category.
     */
    public void requestList(int type, int parse, boolean showLoading) {
        new ApiRequest(type, ApiPaths.XUETUAN_FILTER, ApiRequest.METHOD_GET, this, parse, true)
                .setShowLoading(showLoading).send("filter", filterCode, "action", "search", "top_category", category.id + "");
    }

    /**
     * Sends the current pageIndex and subCategoryId. It serves both paging (TYPE_LOAD_MORE) and
     * filter changes (TYPE_REFRESH), and the type alone decides whether onResponse appends or
     * replaces.
     */
    public void requestMore(int type, int parse, boolean showLoading) {
        new ApiRequest(type, ApiPaths.XUETUAN_FILTER, ApiRequest.METHOD_GET, this, parse, true)
                .setShowLoading(showLoading).send("filter", filterCode, "p", pageIndex + "", "action", "more", "sub_category", subCategoryId + "",
                "top_category", category.id + "");
    }

    /**
     * -1 means keep the current value. For example, updateIndexes(-1, 3) sets pageIndex to 3 and
     * leaves subCategoryId unchanged.
     */
    public void updateIndexes(int subCat, int pageIndex) {
        if (subCat != -1) {
            this.subCategoryId = subCat;
        }
        if (pageIndex != -1) {
            this.pageIndex = pageIndex;
        }
    }

    @Override
    public Object parseResponse(ApiEvent response) {
        // Returns null for TYPE_OTHER, for unknown ids and for any parse failure. The setters
        // treat null as no data.
        super.parseResponse(response);

        Object obj = null;
        try {
            switch (response.requestId) {
                case TYPE_INIT:
                case TYPE_REFRESH:
                case TYPE_LOAD_MORE:
                    obj = parseDetail(response.response.body);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void onRequestCache(ApiEvent response, boolean fromCache) {
        super.onRequestCache(response, fromCache);
        // Cached responses take the same path as live ones, so they also set, replace or append
        // according to request type.
        onResponse(response);
    }

    @Override
    public void onResponse(ApiEvent response) {
        super.onResponse(response);
        switch (response.requestId) {
            case TYPE_INIT:
                setData(response.response.data);
                break;
            case TYPE_REFRESH:
                replaceData(response.response.data);
                break;
            case TYPE_LOAD_MORE:
                appendData(response.response.data);
                break;
            case TYPE_OTHER:
                break;
        }
        // Runs after every response, including TYPE_OTHER ones and ones whose data didn't parse.
        if (listView != null)
            listView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home) {
            goBack();
        } else if (id == R.id.bt_right) {
            showFilterMenu(v);
        } else if (id == R.id.retry) {
            loadData(true);
        }
    }

    private void showFilterMenu(View v) {
        popupWindow = PopupHelper.showPopup(this, v, R.layout.dialog_title_menu_xuetuan_screening,
                R.id.menu_jin_wan_you_ke, filterTonightListener, R.id.menu_ben_zhou_you_ke, filterWeekListener,
                R.id.menu_xin_kai_xue_tuan, filterNewListener, R.id.menu_tui_jian_xue_tuan, filterRecommendListener);
    }

    /**
     * 筛选结果点击
     */
    void onFilterPicked(View v) {
        // Filter results start again from page zero. The TYPE_REFRESH type makes onResponse
        // replace the current items rather than add to them. popupWindow is set only by
        // showFilterMenu, so this must follow it.
        pageIndex = 0;
        popupWindow.dismiss();
        requestMore(TYPE_REFRESH, 2, false);
    }

    private void refreshViews() {
        // Passing -1 keeps subCategoryId and copies only the page number into pageIndex.
        updateIndexes(-1, pageData.page);
        adapter.setData(pageData);
        if (listView != null)
            listView.onRefreshComplete();
    }

    @Override
    public void onRequestError(int type, int errorCode, String message) {
        super.onRequestError(type, errorCode, message);
        if (listView != null)
            listView.onRefreshComplete();
        switch (type) {
            case TYPE_INIT:
            case TYPE_LOAD_MORE:
                // TYPE_REFRESH failures never show the retry view. INIT and LOAD_MORE failures
                // show it only while dataLoaded, a base-class flag, is false.
                if (!dataLoaded) {
                    showRetryView();
                }
                break;
        }
    }

    /**
     * parse color,helper method
     */
    public int parseColorOrDefault(final String colorStr, final boolean isTitle) {
        int color;
        try {
            // Color.parseColor throws on null or on a malformed string such as "#12". Any
            // exception picks activity_blue for the title bar and dark_blue otherwise.
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            color = ResUtil.getColor(isTitle ? R.color.activity_blue : R.color.dark_blue);
        }
        return color;
    }
}
