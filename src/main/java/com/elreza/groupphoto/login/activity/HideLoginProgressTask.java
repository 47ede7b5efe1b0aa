package com.elreza.groupphoto.login.activity;

/**
 * Hides the login progress (8 is View.GONE), then opens the home page.
 */
class HideLoginProgressTask implements Runnable {
    final LoginActivity activity;

    HideLoginProgressTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.loginProgress.setVisibility(8);
        this.activity.gotoHomePage();
    }
}
