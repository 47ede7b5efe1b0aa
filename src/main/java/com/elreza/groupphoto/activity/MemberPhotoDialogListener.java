/*
 * Photo button of the option dialog. Through the owning toolbar listener it calls
 * openImageSelectorWithHistory with selectPhotoRequestCode and then dismisses the dialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberPhotoDialogListener implements View.OnClickListener {
    final MemberDetailsToolbarClickListener owner;

    MemberPhotoDialogListener(MemberDetailsToolbarClickListener memberDetailsToolbarClickListener) {
        this.owner = memberDetailsToolbarClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openImageSelectorWithHistory(owner.activity.selectPhotoRequestCode);
        owner.activity.optDialog.dismiss();
    }
}
