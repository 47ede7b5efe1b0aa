/*
 * Shows the dialog icon and a clear-face-photo prompt, then queues ClearSelectionRunnable on the
 * activity's handler to run 3000 ms later.
 */
package com.elreza.groupphoto.activity;

class SelectPhotoTipRunnable implements Runnable {
  final SelectPhotoActivity activity;

  SelectPhotoTipRunnable(SelectPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tipsDialog.showIcon();
    activity.tipsDialog.setMessage("请上传人脸清晰的照片");
    activity.mHandler.postDelayed(new ClearSelectionRunnable(this), 3 * 1000);
  }
}
