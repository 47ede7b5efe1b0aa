/*
 * Countdown for RegisterActivity's verification-code button. Each tick shows the whole seconds
 * left and keeps the button disabled. Finishing re-enables it with text meaning "get verification
 * code".
 */
package com.elreza.groupphoto.login.activity;

import android.os.CountDownTimer;

class VcodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    VcodeCountDownTimer(RegisterActivity registerActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = registerActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2.
        this.activity.vcodeBtn.setText((millisUntilFinished / 1000) + "秒");
        this.activity.vcodeBtn.setEnabled(false);
    }

    @Override
    public void onFinish() {
        this.activity.vcodeBtn.setEnabled(true);
        this.activity.vcodeBtn.setText("获取验证码");
    }
}
