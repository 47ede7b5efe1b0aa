/*
 * Click handler that closes the map screen by finishing the AMapActivity it was given, without
 * setting a result here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class AMapCloseListener implements View.OnClickListener {
    final AMapActivity activity;

    AMapCloseListener(AMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
