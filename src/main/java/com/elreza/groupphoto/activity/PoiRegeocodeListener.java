/*
 * Receives reverse-geocode results for the map screen and rebuilds its place list. The fixed
 * no-location entry comes first, then the current address built by PoiItemFactory, then the nearby
 * POIs from the result. The rebuilt list goes to the address adapter, and the list is scrolled
 * back to the top. Forward geocode results are ignored.
 */
package com.elreza.groupphoto.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import com.elreza.groupphoto.utils.PoiItemFactory;

class PoiRegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final AMapActivity activity;

    PoiRegeocodeListener(AMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Any other code, or a null result, leaves the list as it was.
        if (code == 1000 && result != null) {
            activity.selectedPoi = PoiItemFactory.createPoiItem(result);
            if (activity.poiItems != null) {
                activity.poiItems.clear();
            }
            PoiItem noPOI = new PoiItem("0", null, "不显示地点", "");
            activity.poiItems.add(noPOI);
            activity.poiItems.addAll(result.getRegeocodeAddress().getPois());
            // The current address goes right after the "no location" entry
            if (activity.selectedPoi != null) {
                // Inserting at index 1 turns [none, poiA, poiB] into [none, current, poiA, poiB].
                activity.poiItems.add(1, activity.selectedPoi);
            }
            activity.addressAdapter.setData(activity.poiItems);
            activity.addressList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

}
