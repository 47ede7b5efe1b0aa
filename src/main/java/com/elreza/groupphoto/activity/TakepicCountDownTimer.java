/*
 * Countdown timer that ignores ticks and, once the full duration has passed, calls finishUpload on
 * its TakepicActivity with the photo path it was given.
 */
package com.elreza.groupphoto.activity;

import android.os.CountDownTimer;

class TakepicCountDownTimer extends CountDownTimer {
    final TakepicActivity activity;
    final String photoPath;

    TakepicCountDownTimer(TakepicActivity takepicActivity, long millisInFuture, long countDownInterval, String photoPath) {
        super(millisInFuture, countDownInterval);
        this.activity = takepicActivity;
        this.photoPath = photoPath;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
        this.activity.finishUpload(this.photoPath);
    }
}
