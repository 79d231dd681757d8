/*
 * Searches for places by keyword within one city with Baidu PoiSearch and returns a chosen place
 * to the caller. Clicks on the search and home views arrive in onClick. The search button sends an
 * asynchronous city search, whose results come back through PoiSearchListener. The home button
 * sends back the adapter item at the static LocationItem.selectedIndex, which buildItems resets to
 * 0. onDestroy releases the search object.
 */
package com.ixraren.jixue.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixraren.jixue.base.BaseActivity;
import com.ixraren.jixue.student.adapter.PoiAdapter;
import com.ixraren.jixue.util.ToastUtil;
import com.ixraren.xuetuan.student.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择地点
 * 
 */
public class SelectLocationActivity extends BaseActivity {

    private static final String TAG = SelectLocationActivity.class.getSimpleName();
    /**
     * Both counters are static, so all instances share them and they survive between launches.
     * Only pageNumber is read, as the page requested by every search.
     */
    private static int pageNumber = 0;
    private static int pageCount = 0;

    private PoiSearch poiSearch = null;
    private GeoCoder geoCoder = null;
    private LatLng latLng = null;
    ArrayList<PoiInfo> poiInfos;
    private Context context;
    private EditText inputEdit;
    private HashMap<String, Boolean> selectionStates = new HashMap<String, Boolean>();
    /**
     * Sent as pageCapacity, so each search asks for at most 10 results per page.
     */
    private int maxResults = 10;
    private TextView homeTitle;
    private ImageView imageView;
    private ArrayList<LocationItem> locationItems;
    ListView locationList;
    PoiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialized with the application context before PoiSearch.newInstance
        // is called further down.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_select_location);
        context = this;
        
        TextView title = (TextView) findViewById(R.id.home_left);
        title.setText(R.string.title_activity_date);
        findViewById(R.id.home).setOnClickListener(this);
        
        inputEdit = (EditText) findViewById(R.id.input_edit);
        findViewById(R.id.search_place).setOnClickListener(this);

        poiSearch = PoiSearch.newInstance();
        // Search results arrive later on this listener, which is given this activity, not as a
        // return value of searchInCity.
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchListener(this));
        locationList = (ListView) findViewById(R.id.locationList);
        adapter = new PoiAdapter(this, new ArrayList<LocationItem>());
        locationList.setOnItemClickListener(new LocationItemClickListener(this));
    }

  

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_place:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every press, including when the input turns out to be
            // empty.
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            String input = inputEdit.getText().toString();
            // Only an exactly empty string is rejected; input of spaces alone is still sent as a
            // keyword.
            if (input.equals("")) {
                ToastUtil.show("请先输入您要搜索的地址");
            } else {
                // The city comes from the poi_city string resource, and the page index and page
                // size come from pageNumber and maxResults.
                poiSearch.searchInCity(new PoiCitySearchOption().city(getString(R.string.poi_city))
                        .keyword(input).pageNum(pageNumber).pageCapacity(maxResults));
            }
            break;
        case R.id.home:
            Intent intent = new Intent();
            // Result code 200 is used instead of RESULT_OK, so the caller must test for 200. The
            // item is read at the shared static selectedIndex.
            intent.putExtra("place", (String) adapter.getItem(SelectLocationActivity.LocationItem.selectedIndex));
            setResult(200, intent);
            goBack();
            break;
        default:
            break;
        }

    }

    /**
     * 地点列表项
     * 
     */
    public static class LocationItem {
        /**
         * Static, so a single selection index is shared by every list and every instance of this
         * activity.
         */
        public static int selectedIndex = 0; // 当前选中的地点
        public PoiInfo poiInfo;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the Baidu search object before the activity itself is torn down.
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Wraps each PoiInfo in a LocationItem in the same order. For example, three infos give three
     * items, and the selection moves to index 0. An empty list gives an empty result.
     */
    public ArrayList<LocationItem> buildItems(ArrayList<PoiInfo> infos) {
        ArrayList<LocationItem> items = new ArrayList<LocationItem>();
        for (int i = 0; i < infos.size(); i++) {
            LocationItem item = new LocationItem();
            item.poiInfo = infos.get(i);
            items.add(item);
        }
        // 每次构建都使选中项重置为第1项
        LocationItem.selectedIndex = 0;
        return items;
    }

}
