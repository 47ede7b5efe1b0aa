/*
 * Handles taps on the login screen's mode-switch controls and ignores taps that ClickUtils reports
 * as too fast. Tapping the layout closes the switch dialog and lets face matching resume. Tapping
 * the text closes the dialog and opens gesture verification for a result, but only if a gesture
 * password is stored and login has not finished.
 */
package com.elreza.groupphoto.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.GestureVerifyActivity;
import com.elreza.groupphoto.utils.ClickUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.layout_switch_mode:
                    // pendingRetry is set whether or not the dialog was showing.
                    this.activity.pendingRetry = true;
                    if (this.activity.switchModeDialog.isShowing()) {
                        this.activity.switchModeDialog.dismiss();
                        return;
                    }
                    return;
                case R.id.text_switch_mode:
                    if (this.activity.switchModeDialog.isShowing()) {
                        this.activity.switchModeDialog.dismiss();
                    }
                    // An empty stored gesture_password means none is set. In that case face
                    // matching resumes and a toast asks the user to set a gesture password first.
                    if (TextUtils.isEmpty(SharedPref.getInstance(this.activity.context).getString("gesture_password", ""))) {
                        this.activity.pendingRetry = true;
                        Toast.makeText(this.activity.context, "请先去设置手势密码!", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!this.activity.loginFinished) {
                        this.activity.startActivityForResult(new Intent(this.activity, GestureVerifyActivity.class), this.activity.requestCode);
                        return;
                    } else {
                        // Once loginFinished is true, the tap only dismisses the dialog.
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
