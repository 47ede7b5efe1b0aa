/*
 * Clears the drawn pattern on GestureEditActivity's lock view when GesturePatternListener posts it
 * after a second drawing that did not match the first.
 */
package com.elreza.groupphoto.activity;

class ClearPatternRunnable implements Runnable {
  final GesturePatternListener listener;

    ClearPatternRunnable(GesturePatternListener listener) {
      this.listener = listener;
    }

    @Override
    public void run() {
      listener.activity.mPatternLockView.clearPattern();
    }
  }
