/*
 * Shows the icon and a clear-face-video prompt. After 3000 ms it runs TakepicFinishRunnable, which
 * dismisses the dialog and finishes the activity.
 */
package com.elreza.groupphoto.activity;

class TakepicVideoTipRunnable implements Runnable {
  final TakepicActivity activity;

  TakepicVideoTipRunnable(TakepicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tipsDialog.showIcon();
    activity.tipsDialog.setMessage("请上传人脸清晰的视频");
    activity.mHandler.postDelayed(new TakepicFinishRunnable(this), 3 * 1000);
  }
}
