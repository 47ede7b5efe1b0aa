/*
 * When the shutter's release animation ends, resets the progress ring, cancels the recording
 * countdown and reports either a finished recording or a taken photo according to the button's
 * recording flag, then requests a redraw.
 */
package com.elreza.groupphoto.widget;

import android.animation.Animator;

class ShutterReleaseAnimListener implements Animator.AnimatorListener {
    final Camera2ShutterBtn button;

    ShutterReleaseAnimListener(Camera2ShutterBtn button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        button.progressAngle = 0;
        // Assumes ShutterPressAnimListener has already stored a timer in progressTimer when the
        // press animation ended.
        button.progressTimer.cancel();
        button.recording &= true;
        if (button.recording) {
            button.onRecordFinished();
        } else {
            button.onPhotoTaken();
        }
        // postInvalidate queues the redraw through the view's handler, so it also works if this
        // callback runs off the UI thread.
        button.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
