/*
 * Starts a POI search in SearchActivity after every change to the search text, and clears the
 * results when the text becomes empty. The city and a LatLonPoint come from activity.location when
 * it exists.
 */
package com.elreza.groupphoto.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.amap.api.services.core.LatLonPoint;

class SearchTextWatcher implements TextWatcher {
  final SearchActivity activity;

  SearchTextWatcher(SearchActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {

    if (editable != null) {
      if (editable.length() == 0) {
        // The list is cleared in place and handed to the adapter again with an empty keyword,
        // which empties the shown results without starting a search.
        activity.poiItems.clear();
        activity.addressAdapter.setData(activity.poiItems, "");
      } else {
        String key = editable.toString();

        String city = "";
        // Without a location the search runs with an empty city and a null point.
        LatLonPoint latLonPoint = null;

        if (activity.location != null) {
          city = activity.location.getCity();
          latLonPoint = new LatLonPoint(activity.location.getLatitude(), activity.location.getLongitude());
        }

        activity.searchPoi(key, city, latLonPoint);
      }
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
