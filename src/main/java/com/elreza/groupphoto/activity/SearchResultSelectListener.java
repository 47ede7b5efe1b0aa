package com.elreza.groupphoto.activity;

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
    // position must be a valid index into poiItems.
    PoiItem poiItem = activity.poiItems.get(position);
    if (poiItem != null) {
      Intent intent = new Intent();
      intent.putExtra("searchInfo", poiItem);
      // -1 is Activity.RESULT_OK. The chosen PoiItem is returned under the "searchInfo" extra.
      activity.setResult(-1, intent);
      activity.finish();
    }
  }
}
