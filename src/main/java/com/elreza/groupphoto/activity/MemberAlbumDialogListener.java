/*
 * Album button of the option dialog. Through the owning toolbar listener it opens the image
 * selector with selectPhotoRequestCode and then dismisses the dialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberAlbumDialogListener implements View.OnClickListener {
    final MemberDetailsToolbarClickListener owner;

    MemberAlbumDialogListener(MemberDetailsToolbarClickListener memberDetailsToolbarClickListener) {
        this.owner = memberDetailsToolbarClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openImageSelector(owner.activity.selectPhotoRequestCode);
        owner.activity.optDialog.dismiss();
    }
}
