package com.elreza.groupphoto.activity;

/**
 * Posted 200 ms after a pattern that matches the stored one; it ends the verification with
 * RESULT_OK.
 */
class GestureVerifyFinishRunnable implements Runnable {
    final GestureVerifyPatternListener host;

    GestureVerifyFinishRunnable(GestureVerifyPatternListener gestureVerifyPatternListener) {
        host = gestureVerifyPatternListener;
    }

    @Override
    public void run() {
        host.activity.finishWithResult();
    }
}
