/*
 * Applies the same immersive-flag rewrite to the photo more-menu dialog. Each system UI visibility
 * change resets the flags on photoMoreMenuDialog's decor view, which must already exist when the
 * callback fires.
 */
package com.elreza.groupphoto.fragment;

import android.os.Build;
import android.view.View;

class SecondDialogSystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final MemberWeFragment fragment;

    SecondDialogSystemUiListener(MemberWeFragment f) {
        fragment = f;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        int flags;
        // KitKat and later ask for sticky immersive mode. Earlier levels fall back to low-profile
        // mode with the same layout and hide flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        fragment.photoMoreMenuDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
