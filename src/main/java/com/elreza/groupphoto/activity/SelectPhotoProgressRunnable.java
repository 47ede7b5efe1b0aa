/*
 * Rewrites the tips dialog text from the selected path count and processedCount. For example, 5
 * selected and a count of 2 shows total 5, checking the 2nd.
 */
package com.elreza.groupphoto.activity;

class SelectPhotoProgressRunnable implements Runnable {
  final SelectPhotoActivity activity;

  SelectPhotoProgressRunnable(SelectPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tipsDialog.setMessage("照片检测中......\n" + " 总共：" + activity.selectedPaths.size() + "张，" + "正在检测：" + "第" +
        activity.processedCount + "张");
  }
}
