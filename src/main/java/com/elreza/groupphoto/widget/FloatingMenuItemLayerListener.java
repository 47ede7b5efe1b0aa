/*
 * Animator listener that puts a menu item's view on a hardware layer for the length of an
 * animation.
 */
package com.elreza.groupphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FloatingMenuItemLayerListener extends AnimatorListenerAdapter {
    final FloatingMusicMenu.MenuItem item;
    final View view;

    FloatingMenuItemLayerListener(FloatingMusicMenu.MenuItem menuItem, View view) {
        this.item = menuItem;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dropping the layer at the end releases the offscreen buffer, which only pays off while
        // the view changes every frame.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
