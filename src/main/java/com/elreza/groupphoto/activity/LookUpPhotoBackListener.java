/*
 * Back button handler for the photo viewer; its only action is to finish LookUpPhotoActivity, with
 * no result set here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class LookUpPhotoBackListener implements View.OnClickListener {
    final LookUpPhotoActivity activity;

    LookUpPhotoBackListener(LookUpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
