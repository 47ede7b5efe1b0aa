package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

class SelectPhotoScrollListener extends RecyclerView.OnScrollListener {
  final SelectPhotoActivity activity;

  SelectPhotoScrollListener(SelectPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // 滑动时暂停加载图片
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
        newState == RecyclerView.SCROLL_STATE_SETTLING) {
      // isDetecting records that pauseRequests() was called during this scroll. resumeRequests()
      // below then runs once, and only after a drag or settle.
      activity.isDetecting = true;
      // Throws ClassCastException if context is not an Activity.
      com.bumptech.glide.Glide.with((Activity) activity.context).pauseRequests();
    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // 当屏幕停止滚动，加载可见区域图片
      if (activity.isDetecting) {
        com.bumptech.glide.Glide.with((Activity) activity.context).resumeRequests();
      }
      activity.isDetecting = false;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
