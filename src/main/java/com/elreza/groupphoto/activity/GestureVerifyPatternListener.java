/*
 * Reacts to pattern-lock events on the gesture verify screen. A finished pattern is turned into a
 * string and compared with the activity's stored password. Depending on the result, one of three
 * delayed runnables is posted on the activity's handler: reset, finish or clear.
 */
package com.elreza.groupphoto.activity;

import android.util.Log;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

class GestureVerifyPatternListener implements com.andrognito.patternlockview.listener.PatternLockViewListener {
    final GestureVerifyActivity activity;

    GestureVerifyPatternListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    public void onCleared() {
        Log.d(GestureVerifyPatternListener.class.getName(), "Pattern has been cleared");
    }


    public void onComplete(List<PatternLockView.Dot> patternListd) {
        String s = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(activity.mPatternLockView, patternListd);
        // A string shorter than 4 characters shows the hint, sets view mode 2 and posts
        // ResetGestureRunnable after 700 ms; the early return skips the password check.
        if (s.length() < 4) {
            activity.gestureTips2Tv.setText("至少连接4个点");
            activity.mPatternLockView.setViewMode(2);
            activity.handler.postDelayed(new ResetGestureRunnable(this), 700L);
            return;
        }


        // A match posts the finish runnable after 200 ms. A mismatch sets view mode 2, shows an
        // error text and clears the pattern after 800 ms.
        if (s.equals(activity.password)) {
            activity.handler.postDelayed(new  GestureVerifyFinishRunnable(this), 200l);
        } else {
            activity.mPatternLockView.setViewMode(2);
            activity.gestureTips2Tv.setText("输入错误");
            activity.handler.postDelayed(new ClearPatternTask(this), 800l);
        }
    }

    public void onStarted() {

    }

    public void onProgress(List<PatternLockView.Dot> patternList) {

    }
}
