/*
 * Calls openImageSelectorWithHistory on NewMemberDetailsActivity with selectPhotoRequestCode, then
 * dismisses optDialog, holding the activity directly.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberDetailsSecondaryDismissListener implements View.OnClickListener {
    final NewMemberDetailsActivity activity;

    MemberDetailsSecondaryDismissListener(NewMemberDetailsActivity newMemberDetailsActivity) {
        this.activity = newMemberDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageSelectorWithHistory(activity.selectPhotoRequestCode);
        activity.optDialog.dismiss();
    }
}
