/*
 * Click handler that passes the viewed photo's imageUrl to the activity's startCrop with the fixed
 * arguments 1, 1, 400 and 400.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class LookUpPhotoCropListener implements View.OnClickListener {
    final LookUpPhotoActivity activity;

    LookUpPhotoCropListener(LookUpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCrop(activity.imageUrl, 1, 1, 400, 400);
    }
}
