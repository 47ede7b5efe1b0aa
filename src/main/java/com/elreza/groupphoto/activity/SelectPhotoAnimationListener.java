/*
 * Animation callback for SelectPhotoActivity that sets the tip cloud layout to GONE when the
 * animation ends, removing it from layout; start and repeat events are ignored.
 */
package com.elreza.groupphoto.activity;

import android.view.View;
import android.view.animation.Animation;

class SelectPhotoAnimationListener implements Animation.AnimationListener {
  final SelectPhotoActivity activity;

  SelectPhotoAnimationListener(SelectPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.tipCloudRl.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
