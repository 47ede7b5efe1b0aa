package com.elreza.groupphoto.activity;

/**
 * Clears the second gesture tip text, then calls clearPattern() on the pattern view. It reaches the
 * activity through the listener's activity field.
 */
class ResetGestureRunnable implements Runnable {
  final GestureVerifyPatternListener gestureActivity;

  ResetGestureRunnable(GestureVerifyPatternListener gestureActivity) {
    super();
    this.gestureActivity = gestureActivity;
  }

  @Override
  public void run() {
    this.gestureActivity.activity.gestureTips2Tv.setText("");
    this.gestureActivity.activity.mPatternLockView.clearPattern();
  }
}
