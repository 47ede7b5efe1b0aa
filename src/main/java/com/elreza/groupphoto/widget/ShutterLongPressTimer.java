/*
 * Countdown that fills the shutter's circular progress over the maximum recording time and ends
 * the press itself when time runs out. Each tick turns elapsed milliseconds into a sweep angle on
 * the button and redraws it. On finish the ring is filled and a synthetic ACTION_UP at the
 * original press point is dispatched, so the button's normal release handling runs.
 */
package com.elreza.groupphoto.widget;

import android.os.CountDownTimer;
import android.view.MotionEvent;

class ShutterLongPressTimer extends CountDownTimer {
    final ShutterPressAnimListener listener;

    ShutterLongPressTimer(ShutterPressAnimListener shutterPressAnimListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = shutterPressAnimListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int time = (int) (listener.button.maxRecordSeconds * 1000 - millisUntilFinished);
        // Elapsed is total minus remaining: maxRecordSeconds 10 with 7500 ms left gives 2500 ms,
        // and 360 / 10000 * 2500 = 90 degrees.
        listener.button.progressAngle = 360f / (listener.button.maxRecordSeconds * 1000) * time;
        listener.button.invalidate();
    }

    @Override
    public void onFinish() {
        listener.button.progressAngle = 360f;
        listener.button.invalidate();
        // The event reuses the stored down time and coordinates with meta state 0, and is recycled
        // after dispatch because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(listener.button.downTime, System.currentTimeMillis(), MotionEvent.ACTION_UP, listener.button.downX, listener.button.downY, 0);
        listener.button.dispatchTouchEvent(e);
        e.recycle();
    }
}
