/*
 * Close button handler for the photo viewer; it only finishes LookUpPhotoActivity and sets no
 * result here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class LookUpPhotoCloseListener implements View.OnClickListener {
    final LookUpPhotoActivity activity;

    LookUpPhotoCloseListener(LookUpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
