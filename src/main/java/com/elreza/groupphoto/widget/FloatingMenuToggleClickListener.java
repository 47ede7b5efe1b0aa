/*
 * Click listener that flips the floating music menu between its states by calling toggle on every
 * click.
 */
package com.elreza.groupphoto.widget;

import android.view.View;

class FloatingMenuToggleClickListener implements View.OnClickListener {
    final FloatingMusicMenu menu;

    FloatingMenuToggleClickListener(FloatingMusicMenu floatingMusicMenu) {
        menu = floatingMusicMenu;
    }

    @Override
    public void onClick(View v) {
        menu.toggle();
    }
}
