/*
 * Animator update listener that copies each animated value into the shutter button's outer scale
 * and invalidates the button so the next draw uses it.
 */
package com.elreza.groupphoto.widget;

import android.animation.ValueAnimator;

class ShutterOuterScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final Camera2ShutterBtn button;

    ShutterOuterScaleListener(Camera2ShutterBtn button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float-valued animator such as ValueAnimator.ofFloat; other value types
        // throw ClassCastException.
        button.outerScale = (float) valueAnimator.getAnimatedValue();
        button.invalidate();
    }
}
