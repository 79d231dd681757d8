/*
 * Loads a timeline from the server and shows it in a list. onCreate sets the title and the back
 * button, finds the ListView, then calls refresh. refresh posts a request tagged REQUEST_TIMELINE
 * with this activity as its callback. A code 0 reply is parsed into timelineItems and shown
 * through a new adapter pair, and a failed request brings up the retry view.
 */
package com.ixraren.jixue.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.ApiEvent;
import com.ixraren.jixue.net.ApiRequest;
import com.ixraren.jixue.net.ImageFactory;
import com.ixraren.jixue.student.adapter.TimelineDataAdapter;
import com.ixraren.jixue.student.view.list.animation.adapter.ListAdapterWrapper;
import com.ixraren.xuetuan.student.R;

import java.util.ArrayList;
import java.util.List;

public class TimelineActivity extends BaseActivity {
    private TimelineDataAdapter dataAdapter;
    private ListAdapterWrapper listAdapter;
    private ListView listView;

    private static final int REQUEST_TIMELINE = 0;
    /**
     * Starts empty and is replaced, not appended to, by each successful reply.
     */
    private List<Object> timelineItems = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(this, R.layout.activity_timeline);
        TextView title = ((TextView) findViewById(R.id.home_left));
        title.setText(R.string.title_activity_timeline);
        findViewById(R.id.home).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_Timeline);
        // Runs last, so listView is already assigned when the reply fills it.
        refresh();
    }

    @Override
    public void refresh() {
        // The reply comes back to onResponse, or to onRequestError on failure, carrying
        // REQUEST_TIMELINE as its id.
        new ApiRequest(REQUEST_TIMELINE, ApiPaths.TIMELINE, ApiRequest.METHOD_POST, this).send();
    }

    @Override
    public void onResponse(ApiEvent event) {
        super.onResponse(event);
        // Replies with any other code leave the list unchanged.
        if (event.response.code == 0) {
            switch (event.requestId) {
                case REQUEST_TIMELINE:
                    try {
                        timelineItems = ImageFactory.parseTimeline(event.response.body);
                        // Each reply builds a new data adapter and wrapper instead of updating the
                        // old ones, so the list is replaced as a whole.
                        dataAdapter = new TimelineDataAdapter(this, timelineItems);
                        listAdapter = new ListAdapterWrapper(dataAdapter);
                        // The wrapper is bound to the ListView before it becomes the list's
                        // adapter.
                        listAdapter.attachListView(listView);
                        listView.setAdapter(listAdapter);
                    } catch (Exception e) {
                        // A parse or adapter failure leaves the earlier list in place, and the
                        // stack trace is printed only in test mode.
                        if (TupoApplication.testMode) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                goBack();
                break;
            default:
                // Any other view id goes to the base class handler.
                super.onClick(v);
        }
    }

    @Override
    public void onRequestError(int requestId, int messageId, String error) {
        super.onRequestError(requestId, messageId, error);
        switch (requestId) {
            case REQUEST_TIMELINE:
                // Only a failed timeline request shows the retry view.
                showRetryView();
        }
    }
}
