package com.elreza.groupphoto.login.activity;

import android.widget.Toast;

/**
 * Shows a short success toast; 0 is Toast.LENGTH_SHORT.
 */
class LoginSuccessToastTask implements Runnable {
    final LoginActivity activity;

    LoginSuccessToastTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, "登录成功", 0).show();
    }
}
