package com.elreza.groupphoto.login.activity;

/**
 * Shows the login progress; 0 is View.VISIBLE.
 */
class ShowLoginProgressTask implements Runnable {
    final LoginActivity activity;

    ShowLoginProgressTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.loginProgress.setVisibility(0);
    }
}
