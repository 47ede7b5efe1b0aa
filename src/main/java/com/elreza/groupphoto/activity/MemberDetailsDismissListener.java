/*
 * Opens the image selector on NewMemberDetailsActivity with its selectPhotoRequestCode and then
 * dismisses optDialog, reaching the activity directly rather than through a toolbar listener.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberDetailsDismissListener implements View.OnClickListener {
    final NewMemberDetailsActivity activity;

    MemberDetailsDismissListener(NewMemberDetailsActivity newMemberDetailsActivity) {
        this.activity = newMemberDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageSelector(activity.selectPhotoRequestCode);
        activity.optDialog.dismiss();
    }
}
