package com.elreza.groupphoto.activity;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Location callback of AMapActivity. The first good fix is kept as the activity's location,
 * locating stops, and the activity lists the places around it. A failed fix is only logged, and
 * the client tries again at its next interval.
 */
class LocationUpdateListener implements AMapLocationListener {
    final AMapActivity activity;

    LocationUpdateListener(AMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            activity.location = location;
            activity.stopLocation();
            activity.onLocationReceived();
        } else {
            Log.e("AMapActivity", "location failed, code " + location.getErrorCode() + ": "
                    + location.getErrorInfo());
        }
    }
}
