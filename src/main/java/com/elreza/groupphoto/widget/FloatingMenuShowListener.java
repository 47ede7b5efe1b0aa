/*
 * Keeps the floating music menu visible across its show animation.
 */
package com.elreza.groupphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FloatingMenuShowListener extends AnimatorListenerAdapter {
    final FloatingMusicMenu menu;

    FloatingMenuShowListener(FloatingMusicMenu floatingMusicMenu) {
        menu = floatingMusicMenu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Making it visible at the start lets the animation be seen; repeating it at the end
        // leaves the menu visible once the animation completes.
        menu.setVisibility(View.VISIBLE);
    }
}
