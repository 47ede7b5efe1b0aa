/*
 * Handles the photo dialog's cancel button by starting single-photo picking with the fragment's
 * stored request code, then dismissing the dialog.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
  final MyFragment fragment;

  DialogCancelClickListener(MyFragment ref) {
    fragment = ref;
  }

  @Override
  public void onClick(View view) {
    fragment.pickSinglePhoto(fragment.photoRequestCode);
    fragment.photoDialog.dismiss();
  }
}
