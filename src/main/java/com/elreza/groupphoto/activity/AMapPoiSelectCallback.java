/*
 * Turns a tap on a row of the map screen's place list into that screen's result. The PoiItem at
 * the tapped position goes back to the caller as a parcelable extra under "poiItem" with
 * RESULT_OK, and then the activity finishes.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.services.core.PoiItem;

import com.elreza.groupphoto.utils.PoiSelectListener;

class AMapPoiSelectCallback implements PoiSelectListener {
    final AMapActivity activity;

    AMapPoiSelectCallback(AMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // An out-of-range position or a non-PoiItem entry throws inside this block, and the catch
        // only logs it, so the screen stays open and no result is set.
        try {
            activity.isLocating = false;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            PoiItem currentPosition = (PoiItem) activity.poiItems.get(position);
            bundle.putParcelable("poiItem", currentPosition);
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
