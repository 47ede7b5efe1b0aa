/*
 * Handles the photo dialog's confirm button by starting multiple-photo picking with the fragment's
 * stored request code, then dismissing the dialog.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
  final MyFragment fragment;

  DialogConfirmClickListener(MyFragment ref) {
    fragment = ref;
  }

  @Override
  public void onClick(View view) {
    fragment.pickMultiplePhotos(fragment.photoRequestCode);
    fragment.photoDialog.dismiss();
  }
}
