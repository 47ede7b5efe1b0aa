/*
 * Click handler for the album option of AddBabyAccountActivity's option dialog; it reads the
 * activity's request code and dialog fields.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

/**
 * Opens the single-image picker with albumRequestCode, then dismisses optDialog.
 */
class AddBabyAccountAlbumListener implements View.OnClickListener {
    final AddBabyAccountActivity activity;

    AddBabyAccountAlbumListener(AddBabyAccountActivity addRef) {
        activity = addRef;
    }

    @Override
    public void onClick(View v) {
        activity.pickSingleImage(activity.albumRequestCode);
        // The dialog is dismissed after the picker has been started.
        activity.optDialog.dismiss();
    }
}
