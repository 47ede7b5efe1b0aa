/*
 * Touch listener that calls back when two presses land less than a second apart, and consumes
 * every touch it sees.
 */
package com.elreza.groupphoto.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 双击检测监听器
 */

public class DoubleTapDetector implements View.OnTouchListener {
    private int tapCount = 0;
    private long firstTapTime = 0;
    private long secondTapTime = 0;
    /**
     * Maximum gap in milliseconds; presses at 0 and 700 fire, but presses exactly 1000 apart do
     * not because the check is strict.
     */
    private final int doubleTapInterval = 1000;
    private OnDoubleTapListener listener;

    public DoubleTapDetector(OnDoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the plain first-finger ACTION_DOWN counts; moves, releases and extra-finger presses
        // are ignored.
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            tapCount++;
            if (1 == tapCount) {
                firstTapTime = System.currentTimeMillis();
            }
            else if (2 == tapCount) {
                secondTapTime = System.currentTimeMillis();
                if (secondTapTime - firstTapTime < doubleTapInterval) {
                    if (listener != null) {
                        listener.onDoubleTap();
                    }
                    tapCount = 0;
                    firstTapTime = 0;
                }
                else {
                    // A late second press becomes the new first: presses at 0 and 1500 fire
                    // nothing, but a third at 2200 fires.
                    firstTapTime = secondTapTime;
                    tapCount = 1;
                }
                secondTapTime = 0;
            }
        }
        // Returning true consumes every event, so the view's own touch handling, such as click
        // listeners, does not run.
        return true;
    }

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }
}
