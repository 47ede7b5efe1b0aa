/*
 * Hides the floating music menu once its hide animation ends.
 */
package com.elreza.groupphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FloatingMenuHideListener extends AnimatorListenerAdapter {
    final FloatingMusicMenu menu;

    FloatingMenuHideListener(FloatingMusicMenu floatingMusicMenu) {
        menu = floatingMusicMenu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hiding only at the end keeps the menu drawn while it animates out; INVISIBLE keeps its
        // layout space, unlike GONE.
        menu.setVisibility(View.INVISIBLE);
    }
}
