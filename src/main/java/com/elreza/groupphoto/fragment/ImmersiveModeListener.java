/*
 * Keeps the share dialog full screen by applying the hide-bars flags again to its decor view
 * whenever the system UI visibility changes. shareDialog must already exist and have a window when
 * the callback fires.
 */
package com.elreza.groupphoto.fragment;

import android.os.Build;
import android.view.View;

class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    final MemberTargetFragment fragment;

    ImmersiveModeListener(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int uiOptions;
        // IMMERSIVE_STICKY only exists from API 19, so older devices get LOW_PROFILE instead. Both
        // sets hide the navigation bar and status bar and lay content out behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        fragment.shareDialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
