/*
 * Whenever system UI visibility changes, writes the fullscreen flags back onto switchModeDialog's
 * window so the change is undone. switchModeDialog must be non-null when this fires.
 */
package com.elreza.groupphoto.login.activity;

import android.os.Build;
import android.view.View;

class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final LoginActivity activity;

    FullscreenVisibilityListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-apply the fullscreen system UI flags (immersive sticky from API 19)
        this.activity.switchModeDialog.getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799);
    }
}
