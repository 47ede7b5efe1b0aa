/*
 * Keeps the share dialog's window fullscreen with hidden navigation by rewriting its decor view
 * flags whenever the system UI visibility changes. It reads fragment.shareDialog at callback time,
 * so that dialog must already exist when the listener fires.
 */
package com.elreza.groupphoto.fragment;

import android.os.Build;
import android.view.View;

class DialogSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MemberWeFragment fragment;

    DialogSystemUiListener(MemberWeFragment f) {
        fragment = f;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        int flags;
        // Sticky immersive mode is requested only on KitKat and later. Older levels get
        // low-profile mode instead, with the other five flags unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        fragment.shareDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
