/*
 * Keeps a StrangerMemberDetailsActivity's share dialog fullscreen: on every system bar visibility
 * change it reapplies flags hiding the status and navigation bars on that dialog's window.
 */
package com.elreza.groupphoto.activity;

import android.os.Build;
import android.view.View;

/**
 * 隐藏状态栏
 */
class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final StrangerMemberDetailsActivity activity;

    FullscreenVisibilityListener(StrangerMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 每次系统栏可见性变化时都重新设置全屏
        int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // IMMERSIVE_STICKY exists from KitKat on and hides swiped-in bars again; older versions
        // get LOW_PROFILE, which only dims them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newVis |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            newVis |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        activity.shareDialog.getWindow().getDecorView().setSystemUiVisibility(newVis);
    }
}
