/*
 * Click listener that opens the multi-image picker of a MemberDetailsActivity with its
 * REQUEST_PHOTO code and then dismisses that activity's photo dialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberDetailsClickListener implements View.OnClickListener {
    final MemberDetailsActivity activity;

    MemberDetailsClickListener(MemberDetailsActivity memberDetailsActivity) {
        this.activity = memberDetailsActivity;
    }

    public void onClick(View v) {
        this.activity.openMultiImagePicker(this.activity.REQUEST_PHOTO);
        this.activity.photoDialog.dismiss();
    }
}
