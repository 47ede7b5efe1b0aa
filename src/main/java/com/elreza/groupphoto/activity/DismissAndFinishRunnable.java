/*
 * Closes the activity's tips dialog and then finishes that activity, reaching it through the
 * owning upload-tip runnable.
 */
package com.elreza.groupphoto.activity;

class DismissAndFinishRunnable implements Runnable {
  final TakepicUploadTipRunnable owner;

  DismissAndFinishRunnable(TakepicUploadTipRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.tipsDialog.dismiss();

    owner.activity.finish();
  }
}
