/*
 * Handles a tap on a search result in SearchActivity by returning the PoiItem at that position
 * with RESULT_OK and closing the activity. A null entry is ignored, so the screen stays open.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.elreza.groupphoto.utils.PoiSelectListener;

class SearchResultSelectListener implements PoiSelectListener {
  final SearchActivity activity;

  SearchResultSelectListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position) {
    // List.get throws when position lies outside poiItems, so the indices must match the list the
    // adapter shows.
    PoiItem poiItem = activity.poiItems.get(position);
    if (poiItem != null) {
      Intent intent = new Intent();
      intent.putExtra("searchInfo", poiItem);
      // The chosen PoiItem is returned under the "searchInfo" extra.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}
