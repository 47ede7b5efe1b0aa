/*
 * Dialog option for EditMemberActivity that starts single-photo picking with REQUEST_HEAD_PIC and
 * then closes optDialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class EditMemberSecondaryClickListener implements View.OnClickListener {
    final EditMemberActivity activity;

    EditMemberSecondaryClickListener(EditMemberActivity editMemberActivity) {
        activity = editMemberActivity;
    }

    @Override
    public void onClick(View view) {
        // The request code matches the multi-photo option's, so both results reach the same
        // request-code case.
        activity.pickPhoto(activity.REQUEST_HEAD_PIC);
        activity.optDialog.dismiss();
    }
}
