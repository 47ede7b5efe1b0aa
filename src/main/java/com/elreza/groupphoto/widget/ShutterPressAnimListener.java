/*
 * Starts the recording countdown once the shutter's press animation finishes; the other animator
 * callbacks do nothing.
 */
package com.elreza.groupphoto.widget;

import android.animation.Animator;

class ShutterPressAnimListener implements Animator.AnimatorListener {
    final Camera2ShutterBtn button;

    ShutterPressAnimListener(Camera2ShutterBtn button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A new timer is built for each press and stored on the button so the release listener can
        // cancel it; it runs maxRecordSeconds in ms and ticks every 100 ms, about 100 ticks for 10
        // seconds.
        button.progressTimer = new ShutterLongPressTimer(this, button.maxRecordSeconds * 1000, 100);
        button.progressTimer.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
