/*
 * Runs a place search screen. onCreate binds the cancel button, text input and result list, then
 * builds the adapter and the listener objects, and each listener is handed this activity. The
 * order matters: initListeners attaches to addressAdapter, which initAdapter creates, and
 * initAdapter in turn needs the recycler that bindViews found. searchPoi sends an asynchronous
 * AMap POI query whose results go to poiSearchListener. onResume fills location from a cached JSON
 * copy when none is held yet.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.SearchAddressAdapter;
import com.elreza.groupphoto.utils.PoiSelectListener;
import com.elreza.groupphoto.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    private TextView searchCancel;
    EditText searchInput;
    RecyclerView addressRecycler;
    /**
     * Backing list handed to SearchAddressAdapter in initAdapter.
     */
    List<PoiItem> poiItems;
    SearchAddressAdapter addressAdapter;
    private View.OnClickListener clickListener;
    private PoiSelectListener itemListener;
    private PoiSearch poiSearch;
    PoiSearch.Query query;
    private PoiSearch.OnPoiSearchListener poiSearchListener;
    private Gson gson;
    /**
     * Stays null until onResume parses the cached "locationInfo" entry successfully.
     */
    public AMapLocation location;

    private void initAdapter() {
        poiItems = new ArrayList<>();
        addressAdapter = new SearchAddressAdapter(this, poiItems);
        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressRecycler.setAdapter(addressAdapter);
        // Created here in onCreate, so it already exists when onResume, which runs after onCreate,
        // parses the cached location.
        gson = new Gson();
    }

    private void initListeners() {
        clickListener = new SearchClickListener(this);
        searchCancel.setOnClickListener(clickListener);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        itemListener = new SearchResultSelectListener(this);
        addressAdapter.setListener(itemListener);
        poiSearchListener = new SearchResultListener(this);
    }

    private void bindViews() {
        searchCancel = findViewById(R.id.tv_search_cancel);
        searchInput = findViewById(R.id.et_search_input);
        addressRecycler = findViewById(R.id.rv_address_list);
    }

    protected void searchPoi(String key, String city, LatLonPoint center) {
        // Each call builds a fresh query and PoiSearch, asking for page 0 with at most 20 results.
        query = new PoiSearch.Query(key, "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        // A null center leaves the search unbounded; otherwise results are limited to a
        // 10000-metre circle around it.
        if (center != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(center, 10000, true));
        }
        // Returns at once; results arrive later through poiSearchListener.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtils.setTranslucentStatus(this, true);
        StatusBarUtils.setDarkStatusIcon(this, true);
        StatusBarUtils.setStatusBarColor(SearchActivity.this, Color.parseColor("#ffffff"));

        bindViews();
        initAdapter();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local string shadows the field, hence this.location. A parse failure only prints the
        // stack trace and leaves the field null, so the next onResume tries again.
        if (location == null) {
            String location = SharedPref.getInstance(this).getString("locationInfo", null);
            if (!TextUtils.isEmpty(location)) {
                try {
                    this.location = gson.fromJson(location, AMapLocation.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
