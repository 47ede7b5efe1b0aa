/*
 * Final step after the video tip: dismisses the tips dialog, then finishes the activity it reaches
 * through the owning runnable.
 */
package com.elreza.groupphoto.activity;

class TakepicFinishRunnable implements Runnable {
  final TakepicVideoTipRunnable owner;

  TakepicFinishRunnable(TakepicVideoTipRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.tipsDialog.dismiss();
    owner.activity.finish();
  }
}
