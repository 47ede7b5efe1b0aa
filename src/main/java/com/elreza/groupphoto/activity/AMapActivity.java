/*
 * Lets the user pick a place for a photo. On create it starts continuous AMap location updates,
 * turns a received fix into the current place, runs a nearby POI search around it and lists the
 * results in a RecyclerView. Each search builds a fresh query in poiQuery, and PoiSearchCallback
 * keeps only results whose query equals the latest one. A place returned for request code 1001 is
 * passed back to the caller as "poiItem" with RESULT_OK, and the screen closes. onCreate must run
 * initViews, initList and initListeners in that order before startLocation.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.adapter.AddressAdapter;
import com.elreza.groupphoto.utils.PoiItemFactory;
import com.elreza.groupphoto.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class AMapActivity extends AppCompatActivity {
    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout addressLayout;
    RecyclerView addressList;
    AddressAdapter addressAdapter;
    private Gson gson;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * pageNum is the last page requested, starting at 0; pageCount is the page count from the most
     * recent search result and stays 0 until one arrives.
     */
    private int pageNum, pageCount;
    private PoiSearchCallback poiSearchCallback;
    private View.OnClickListener clickListener;

    private GeocodeSearch.OnGeocodeSearchListener geocodeListener;

    /**
     * AddressAdapter gets this same list instance in initList, and the callback clears and refills
     * it in place before calling setData.
     */
    List<PoiItem> poiItems;

    /**
     * Must be set before onLocationReceived runs, because that method reads it without a null
     * check.
     */
    AMapLocation location;
    boolean isLocating = false;
    /**
     * Holds either the place built from the latest fix or the one returned by the search screen; a
     * first page shows it at position 1.
     */
    PoiItem selectedPoi;

    private float zoomLevel = 14;

    private AMapLocationClient locationClient = null;
    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with no data or another request code are ignored, so the screen stays open.
        if (data != null && 1001 == requestCode) {
            try {
                // A failed cast or unparcel lands in the catch below and is only logged, so
                // nothing is returned and the screen stays open.
                selectedPoi = (PoiItem) data.getParcelableExtra("searchInfo");
                if (selectedPoi != null) {
                    isLocating = false;
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("poiItem", selectedPoi);
                    i.putExtras(b);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        private boolean firstPage;

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        @Override
        public void onPoiSearched(PoiResult result, int code) {
            // Any other result code leaves both the list and pageCount untouched.
            if (code == 1000) {
                if (result != null && result.getQuery() != null) {

                    // pageCount is stored even when the result belongs to an older query, so it
                    // bounds the next page request either way.
                    pageCount = result.getPageCount();

                    // searchPoi swaps in a new poiQuery on every call, so a result still in flight
                    // from an earlier query fails this check and is dropped.
                    if (result.getQuery().equals(poiQuery)) {
                        // 第一页时先放入"不显示地点"和当前定位点
                        if (firstPage && poiItems != null) {
                            poiItems.clear();

                            // This entry has id "0" and no coordinates, so it always sits at
                            // position 0 on a first page.
                            PoiItem noShow = new PoiItem("0", null, "不显示地点", "");
                            poiItems.add(noShow);
                            if (selectedPoi != null) {
                                // The list holds exactly one item at this point, so index 1 places
                                // the current place right after the first entry and ahead of the
                                // search results.
                                poiItems.add(1, selectedPoi);
                            }
                        }
                        // Later pages skip the clear and append after the rows already shown, so
                        // the list grows page by page.
                        poiItems.addAll(result.getPois());
                        if (addressAdapter != null) {
                            addressAdapter.setData(poiItems);
                            // The list scrolls back to the top after every page, including
                            // appended ones.
                            addressList.smoothScrollToPosition(0);
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int code) {

        }
    }

    private void updateMapCenter(double lat, double lng) {
    }

    private void updateMarker(double lat, double lng) {
    }

    final void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Calling searchPoi with firstPage true resets pageNum to 0, so each fix restarts the list
     * with a fresh page 0 around the new coordinates.
     */
    final void onLocationReceived() {
        isLocating = false;
        selectedPoi = PoiItemFactory.fromLocation(location);
        // The empty keyword with a 10,000 m bound asks for any places near the fix, limited to the
        // fix's city.
        searchPoi(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));

        updateMapCenter(location.getLatitude(), location.getLongitude());
        updateMarker(location.getLatitude(), location.getLongitude());
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_activity_amap_toolbar_title);
        titleView.setText("拍摄地点");

        backButton = findViewById(R.id.iv_activity_amap_toolbar_back);
        backButton.setVisibility(View.VISIBLE);

        backButton.setImageResource(R.drawable.back_black);
        backButton.setOnClickListener(new AMapCloseListener(this));

        addressLayout = findViewById(R.id.address_layout);
        addressList = findViewById(R.id.address_list);
    }

    private void initLocationClient() {
        // The client is built only once. Later startLocation calls reuse it and the listener
        // captured here, so locationListener must already be set by initListeners before the first
        // start.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = createLocationOption();
            locationClient.setLocationOption(locationOption);
            //设置定位监听
            locationClient.setLocationListener(locationListener);
        }
    }

    private AMapLocationClientOption createLocationOption() {
        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();

        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否扫描WIFI
        option.setWifiScan(true);
        // 设置是否允许模拟位置
        option.setMockEnable(true);
        // 设置定位间隔,单位毫秒
        option.setInterval(2000);
        // 设置定位超时时间
        option.setHttpTimeOut(30000);

        option.setSensorEnable(false);

        // 设置是否单次定位
        option.setOnceLocation(false);
        option.setGpsFirst(false);
        option.setOnceLocationLatest(false);
        // Address data on each fix supplies the city that onLocationReceived passes to searchPoi.
        option.setNeedAddress(true);
        // 设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return option;
    }

    public void startLocation() {
        initLocationClient();
        // The option is applied again on every start, even for a client built earlier.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    private void initListeners() {
        // One callback instance serves every search; its firstPage flag reflects whichever
        // searchPoi call ran last.
        poiSearchCallback = new PoiSearchCallback();
        geocodeListener = new PoiRegeocodeListener(this);

        locationListener = new LocationUpdateListener(this);
        // This needs addressAdapter from initList and addressLayout from initViews, which fixes
        // the call order in onCreate.
        addressAdapter.setPoiSelectListener(new AMapPoiSelectCallback(this));

        clickListener = new AMapToolbarClickListener(this);
        addressLayout.setOnClickListener(clickListener);

    }

    protected void searchPoi(boolean firstPage, String keyword, String city, LatLonPoint ll) {
        poiQuery = new PoiSearch.Query(keyword, "", city);
        poiQuery.setPageSize(30);
        // Example: after page 0 returns pageCount 2, later calls request pages 1 and 2, and the
        // next call moves pageNum to 3 and returns here without searching.
        pageNum = firstPage ? 0 : pageNum + 1;
        if (pageNum > pageCount)
            return;
        poiQuery.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, poiQuery);
        // The flag is set before the asynchronous search starts, so the callback already sees the
        // right value when results arrive.
        poiSearchCallback.setFirstPage(firstPage);
        poiSearch.setOnPoiSearchListener(poiSearchCallback);

        if (null != ll) {
            // The bound is a circle of 10,000 m around ll, with results sorted by distance; a null
            // ll searches the whole city.
            PoiSearch.SearchBound b = new PoiSearch.SearchBound(ll, 10000, true);
            poiSearch.setBound(b);
        }

        poiSearch.searchPOIAsyn();
    }

    private void initList(Bundle savedInstanceState) {
        poiItems = new ArrayList<>();
        // The adapter and the activity share poiItems, so changes to the list made by the callback
        // show up once setData is called.
        addressAdapter = new AddressAdapter(this, poiItems);

        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(addressAdapter);
        gson = new Gson();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amap);

        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"));

        initViews();
        initList(savedInstanceState);
        initListeners();

        // This must come after initListeners, because initLocationClient hands locationListener to
        // the client.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates stop before the client's onDestroy releases it; both calls skip a client that
        // was never built.
        stopLocation();
        if (poiSearch != null) {
            poiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
