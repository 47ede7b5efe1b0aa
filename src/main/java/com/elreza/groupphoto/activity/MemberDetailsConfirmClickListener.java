/*
 * On click, opens the single-image picker with the activity's REQUEST_PHOTO request code, then
 * dismisses the activity's photoDialog.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class MemberDetailsConfirmClickListener implements View.OnClickListener {
  final MemberDetailsActivity activity;

  MemberDetailsConfirmClickListener(MemberDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.openSingleImagePicker(this.activity.REQUEST_PHOTO);
    // The dialog is dismissed only after the picker has been requested.
    this.activity.photoDialog.dismiss();
  }
}
