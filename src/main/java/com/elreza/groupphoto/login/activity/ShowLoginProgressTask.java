/*
 * Makes the activity's loginProgress view visible. HideLoginProgressTask hides it again before
 * going to the home page.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

/**
 * Shows the login progress.
 */
class ShowLoginProgressTask implements Runnable {
    final LoginActivity activity;

    ShowLoginProgressTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.loginProgress.setVisibility(View.VISIBLE);
    }
}
