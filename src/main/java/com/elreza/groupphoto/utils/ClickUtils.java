package com.elreza.groupphoto.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one counts as fast and
 * callers drop it.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
