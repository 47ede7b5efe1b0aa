/*
 * Runnable that is posted with a delay after a wrong gesture; it wipes the drawn pattern from the
 * lock view of the listener's activity.
 */
package com.elreza.groupphoto.activity;

class ClearPatternTask implements Runnable {
    final GestureVerifyPatternListener listener;

    ClearPatternTask(GestureVerifyPatternListener gesturetVerifyPatternListener) {
        this.listener = gesturetVerifyPatternListener;
    }

    public void run() {
        this.listener.activity.mPatternLockView.clearPattern();
    }
}
