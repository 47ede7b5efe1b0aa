package com.elreza.groupphoto.activity;

class PatternLockRunnable implements Runnable {
    final GesturePatternListener host;

    PatternLockRunnable(GesturePatternListener gesturePatternListener) {
        host =gesturePatternListener;
    }


    /**
     * Calls the pattern view's b() before the activity's onPatternReset().
     */
    @Override
    public void run() {
        host.activity.mPatternLockView.b();
        host.activity.onPatternReset();
    }
}
