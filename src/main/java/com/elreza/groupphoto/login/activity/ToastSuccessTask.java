/*
 * Shows a short toast meaning registration succeeded, through the view delegate from
 * LoginActivity.getvDelegate.
 */
package com.elreza.groupphoto.login.activity;

class ToastSuccessTask implements Runnable {
    final LoginActivity activity;

    ToastSuccessTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.getvDelegate().toastShort("注册成功");
    }
}
