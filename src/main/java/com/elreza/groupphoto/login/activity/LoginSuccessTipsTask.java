/*
 * Switches the login screen to its success state. The mode-switch text stops accepting clicks, any
 * open switch dialog is closed, and the tips view shows the success icon above text saying login
 * succeeded.
 */
package com.elreza.groupphoto.login.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elreza.groupphoto.R;

class LoginSuccessTipsTask implements Runnable {
    final LoginActivity activity;

    LoginSuccessTipsTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.switchTv.setClickable(false);
        if (this.activity.switchModeDialog != null && this.activity.switchModeDialog.isShowing()) {
            this.activity.switchModeDialog.dismiss();
        }
        this.activity.loginTipsTv.setVisibility(View.VISIBLE);
        Drawable success_drawable = this.activity.context.getResources().getDrawable(R.drawable.login_success);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        success_drawable.setBounds(0, 0, success_drawable.getMinimumWidth(), success_drawable.getMinimumHeight());
        this.activity.loginTipsTv.setCompoundDrawables(null, success_drawable, null, null);
        this.activity.loginTipsTv.setText("登录成功!");
    }
}
