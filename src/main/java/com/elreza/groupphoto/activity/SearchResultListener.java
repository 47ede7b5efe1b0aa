/*
 * Handles AMap POI search callbacks for a SearchActivity by rebuilding its poiItems list and
 * passing it, with the trimmed search text, to the address adapter. On code 1000 the results are
 * used only when the result's query equals the activity's current query. On any other code the
 * list holds just the typed-text entry.
 */
package com.elreza.groupphoto.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

class SearchResultListener implements PoiSearch.OnPoiSearchListener {
    final SearchActivity activity;

    SearchResultListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            // A null result or one from an older query is dropped, so a late reply can't overwrite
            // results for newer input.
            if (result != null && result.getQuery() != null && result.getQuery().equals(this.activity.query)) {
                if (this.activity.poiItems != null) {
                    this.activity.poiItems.clear();
                }
                // The first entry always echoes the typed text as a custom location
                this.activity.poiItems.add(new PoiItem("-1", null, this.activity.searchInput.getText().toString(), ""));
                this.activity.poiItems.addAll(result.getPois());
                if (this.activity.addressAdapter != null) {
                    this.activity.addressAdapter.setData(this.activity.poiItems, this.activity.searchInput.getText().toString().trim());
                    // Scrolls to the top so the typed-text entry at index 0 is in view.
                    this.activity.addressRecycler.smoothScrollToPosition(0);
                    return;
                }
                return;
            }
            return;
        }
        if (this.activity.poiItems != null) {
            this.activity.poiItems.clear();
        }
        this.activity.poiItems.add(new PoiItem("-1", null, this.activity.searchInput.getText().toString(), ""));
        if (this.activity.addressAdapter != null) {
            this.activity.addressAdapter.setData(this.activity.poiItems, this.activity.searchInput.getText().toString().trim());
            this.activity.addressRecycler.smoothScrollToPosition(0);
        }
    }

    /**
     * Single-item lookups are not handled, so this callback is empty.
     */
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
