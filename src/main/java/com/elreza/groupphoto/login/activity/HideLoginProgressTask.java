package com.elreza.groupphoto.login.activity;

import android.view.View;

/**
 * Hides the login progress, then opens the home page.
 */
class HideLoginProgressTask implements Runnable {
    final LoginActivity activity;

    HideLoginProgressTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.loginProgress.setVisibility(View.GONE);
        this.activity.gotoHomePage();
    }
}
