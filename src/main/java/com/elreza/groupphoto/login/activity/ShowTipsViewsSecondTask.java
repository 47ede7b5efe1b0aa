/*
 * Runnable that shows the login tips and login result text views without touching pendingRetry or
 * any other activity state.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

class ShowTipsViewsSecondTask implements Runnable {
    final LoginActivity activity;

    ShowTipsViewsSecondTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.loginTipsTv.setVisibility(View.VISIBLE);
        this.activity.loginResultTv.setVisibility(View.VISIBLE);
    }
}
