/*
 * Routes toolbar clicks on the map screen by view id. The back icon finishes the activity, the
 * address bar starts SearchActivity for a result, and any other id is ignored.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.view.View;

import com.elreza.groupphoto.R;

class AMapToolbarClickListener implements View.OnClickListener {
    final AMapActivity activity;

    AMapToolbarClickListener(AMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                // Back leaves without setting a result here.
                activity.finish();
                break;
            case R.id.address_layout:
                // The address bar opens SearchActivity, and its result comes back with request
                // code 1001.
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.startActivityForResult(intent, 1001);
                break;
        }
    }
}
