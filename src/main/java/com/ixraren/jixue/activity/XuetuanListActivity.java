/*
 * Shows a paged list of xuetuans, ten per server page. On create, loadData either shows a cached
 * first page or posts a request. The cached page is stored in CacheManager under the user id plus
 * "xuetuans", and it is used only while its cache file is under a minute old. onResponse advances
 * the page counter, caches the "detail" JSON when the response was the first page, and appends the
 * parsed items through parseList. The list pulls from its end to fire XuetuanRefreshListener.
 * Tapping a xuetuan row opens XuetuanDetailActivity with its channel id.
 */
package com.ixraren.jixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixraren.jixue.adapter.XuetuanAdapter;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.cache.CacheManager;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.model.XuetuanItem;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.util.CachePathUtil;
import com.ixraren.xuetuan.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XuetuanListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private static final int REQUEST_XUETUANS = 0;
    /**
     * onItemClick acts only on rows whose adapter view type equals this value; rows of any other
     * type are ignored.
     */
    private static final int VIEW_TYPE_XUETUAN = 1;

    PullToRefreshListView listView;
    private XuetuanAdapter adapter;
    private ArrayList<XuetuanItem> items;
    private View emptyLayout;
    /**
     * The next page to request. onResponse increments it before parsing, so page == 2 there
     * means the response was the first page.
     */
    private int page = 1;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new XuetuanRefreshListener(this);
    private boolean needRefresh;
    /**
     * This flag is true only while a fresh cached first page is on screen, so a failed request
     * keeps those rows instead of showing the retry view.
     */
    private boolean usingCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_xuetuan_list);
        findViewById(R.id.home).setOnClickListener(this);
        ((TextView) findViewById(R.id.home_left))
                .setText(R.string.title_activity_xuetuan_list);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(refreshListener);
        items = new ArrayList<XuetuanItem>();
        adapter = new XuetuanAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadData(false);
    }

    /**
     * Updated from "has_more" each time parseList reads a page.
     */
    boolean hasMore;
    Handler handler = new XuetuanListHandler(this);

    /**
     * A forced load requests the current page at once with mode 2. Otherwise there are three
     * cases. An empty cache requests with mode 2. A cache file older than a minute (for example
     * 90000 ms) requests with mode 1. A fresher file is parsed directly and page becomes 2. Any
     * exception also falls back to a request.
     */
    private void loadData(boolean isForce) {
        usingCache = false;
        int mode = 2;
        if (isForce) {
            requestPage(true, mode);
        } else {
            // isForce is always false on this branch, so this clears needRefresh before the checks
            // below set it.
            needRefresh = isForce;
            String data = CacheManager.getInstance().get(
                    new StringBuilder().append(TupoApplication.dataStore.user.id)
                            .append("xuetuans").toString());
            if (TextUtils.isEmpty(data)) {
                needRefresh = true;
            } else {
                try {
                    File cache = new File(CachePathUtil.getCachePath(new StringBuilder()
                            .append(TupoApplication.dataStore.user.id).append("xuetuans").toString()));
                    // File.lastModified returns 0 for a missing file, so diff then equals the
                    // current time and the cache counts as stale.
                    long diff = System.currentTimeMillis()
                            - cache.lastModified();
                    // the cached list is reloaded from the server once it is older than a minute
                    if (diff > 60000) {
                        needRefresh = true;
                        mode = 1;
                    } else {
                        usingCache = true;
                        parseCache(data);
                        // The cached JSON is page 1, so the next request must fetch page 2.
                        page = 2;
                    }
                } catch (Exception e) {
                    if (TupoApplication.testMode) {
                        e.printStackTrace();
                    }
                    usingCache = false;
                    needRefresh = true;
                }

            }
            if (needRefresh) {
                requestPage(isForce, mode);
            }

        }
    }

    /**
     * The request sends the page counter as it stands; page only advances in onResponse, so calls
     * made before a response arrives ask for the same page.
     */
    void requestPage(boolean isForce, int mode) {
        new ApiRequest(REQUEST_XUETUANS, ApiPaths.XUETUAN_LIST, ApiRequest.METHOD_POST, this,
                mode).send("page", String.valueOf(page), "page_size", "10");
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.home) {
            goBack();
        } else if (vid == R.id.bt_right) {

        } else if (vid == R.id.retry) {
            loadData(true);
        }
    }

    @Override
    public void onResponse(ApiEvent info) {
        super.onResponse(info);
        if (info.response.code == 0) {
            switch (info.requestId) {
                case REQUEST_XUETUANS:
                    try {
                        // Because page is incremented before parsing, a request sent with page 1
                        // sees page 2 here and takes the first-page branch.
                        page++;
                        JSONObject jobj = new JSONObject(info.response.body);
                        jobj = jobj.getJSONObject("detail");
                        if (page == 2) {
                            // Clearing first lets a fresh first page replace cached rows rather
                            // than duplicating them.
                            items.clear();
                            // Only the "detail" object is cached, which is the shape parseCache
                            // later passes to parseList.
                            CacheManager.getInstance().put(
                                    new StringBuilder().append(
                                            TupoApplication.dataStore.user.id).append("xuetuans")
                                            .toString(), jobj.toString());
                        }
                        parseList(jobj);
                    } catch (Exception e) {
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // Runs for every response, including failed codes and parse errors, so the pull spinner
        // always ends.
        listView.onRefreshComplete();
    }

    @Override
    public void onRequestError(int id, int error, String msg) {
        super.onRequestError(id, error, msg);
        switch (id) {
            case REQUEST_XUETUANS:
                if (!usingCache) {
                    showRetryView();
                }
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The type and the item are both read from the parent's adapter, the same adapter that
        // position indexes.
        switch (parent.getAdapter().getItemViewType(position)) {
            case VIEW_TYPE_XUETUAN:
                XuetuanItem item = (XuetuanItem) parent
                        .getAdapter().getItem(position);
                Intent intent = new Intent(this, XuetuanDetailActivity.class);
                intent.putExtra("channel_id", item.channelId);
                startActivity(intent);
                break;
        }
    }

    private void parseCache(String cache) throws Exception {
        parseList(new JSONObject(cache));
    }

    private void parseList(JSONObject jobj) throws Exception {
        // Both "has_more" and "xuetuans" must exist; otherwise JSONException propagates. loadData
        // then treats the cache as unusable and requests, and onResponse drops the page.
        hasMore = jobj.getBoolean("has_more");
        JSONArray arr = jobj.getJSONArray("xuetuans");
        // An empty array hides the list and shows the empty layout only while no items are loaded.
        if (arr.length() != 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            for (int i = 0; i < arr.length(); i++) {
                // Items are appended in array order after any rows already loaded.
                items.add(XuetuanItem.fromJson(arr.getJSONObject(i)));
            }
            adapter.notifyDataSetChanged();
        } else if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


}
