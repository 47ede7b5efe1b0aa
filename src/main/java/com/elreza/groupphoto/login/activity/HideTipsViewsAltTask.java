/*
 * Runnable that sets pendingRetry true, so face matching can resume, and then hides both the tips
 * and result text views.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

class HideTipsViewsAltTask implements Runnable {
    final LoginActivity activity;

    HideTipsViewsAltTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.pendingRetry = true;
        this.activity.loginTipsTv.setVisibility(View.GONE);
        this.activity.loginResultTv.setVisibility(View.GONE);
    }
}
