/*
 * Runnable that shows a short toast meaning login succeeded, using the activity's context, and
 * changes no activity state.
 */
package com.elreza.groupphoto.login.activity;

import android.widget.Toast;

/**
 * Shows a short success toast.
 */
class LoginSuccessToastTask implements Runnable {
    final LoginActivity activity;

    LoginSuccessToastTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, "登录成功", Toast.LENGTH_SHORT).show();
    }
}
