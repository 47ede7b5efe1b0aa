/*
 * Click handler for the photo option of AddBabyAccountActivity's option dialog; it uses the same
 * albumRequestCode as the album option, but allows several images.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

/**
 * Opens the multi-image picker with albumRequestCode, then dismisses optDialog.
 */
class AddBabyAccountPhotoListener implements View.OnClickListener {

    final AddBabyAccountActivity activity;

    AddBabyAccountPhotoListener(AddBabyAccountActivity addRef) {
        activity = addRef;
    }

    @Override
    public void onClick(View v) {
        activity.pickMultipleImages(activity.albumRequestCode);
        activity.optDialog.dismiss();
    }
}
