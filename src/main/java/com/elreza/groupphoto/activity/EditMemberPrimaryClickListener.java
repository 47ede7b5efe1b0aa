/*
 * Dialog option for EditMemberActivity that starts multi-photo picking with REQUEST_HEAD_PIC and
 * then closes optDialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class EditMemberPrimaryClickListener implements View.OnClickListener {
    final EditMemberActivity activity;

    EditMemberPrimaryClickListener(EditMemberActivity editMemberActivity) {
        activity = editMemberActivity;
    }

    @Override
    public void onClick(View view) {
        // The single-photo option uses this same request code, so the code alone does not show
        // which picker produced a result.
        activity.pickMultiPhoto(activity.REQUEST_HEAD_PIC);
        activity.optDialog.dismiss();
    }
}
