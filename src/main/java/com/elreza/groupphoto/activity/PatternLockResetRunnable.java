/*
 * Clears the drawn pattern on the owning listener's activity lock view; as a view call, it must
 * run on the main thread.
 */
package com.elreza.groupphoto.activity;

class PatternLockResetRunnable implements Runnable {
  final GesturePatternListener owner;

  PatternLockResetRunnable(GesturePatternListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.mPatternLockView.clearPattern();
  }
}
