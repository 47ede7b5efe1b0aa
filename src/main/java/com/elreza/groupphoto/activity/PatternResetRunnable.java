/*
 * Resets the gesture screen for a second drawing: the tip asks to draw the gesture password again
 * and the pattern view is cleared.
 */
package com.elreza.groupphoto.activity;

class PatternResetRunnable implements Runnable {
    final GesturePatternListener owner;

    PatternResetRunnable(GesturePatternListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.gestureTips1Tv.setText("再次绘制手势密码");
        owner.activity.mPatternLockView.clearPattern();
    }
}
