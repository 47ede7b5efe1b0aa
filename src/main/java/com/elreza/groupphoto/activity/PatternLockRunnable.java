package com.elreza.groupphoto.activity;

class PatternLockRunnable implements Runnable {
    final GesturePatternListener host;

    PatternLockRunnable(GesturePatternListener gesturePatternListener) {
        host =gesturePatternListener;
    }


    /**
     * Calls the pattern view's clearPattern() before the activity's finishEdit().
     */
    @Override
    public void run() {
        host.activity.mPatternLockView.clearPattern();
        host.activity.finishEdit();
    }
}
