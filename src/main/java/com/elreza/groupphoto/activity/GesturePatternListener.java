/*
 * Runs GestureEditActivity's draw-twice gesture setup. The first pattern of valid length is stored
 * in the activity's firstPattern. Each later pattern is compared with it, and a match is saved
 * under "gesture_password" in SharedPref. Follow-up UI work is posted to the activity's handler as
 * small runnables that receive this listener: a reset, a clear or a lock step.
 */
package com.elreza.groupphoto.activity;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

class GesturePatternListener implements PatternLockViewListener {
  final GestureEditActivity activity;

    GesturePatternListener(GestureEditActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
      String patternTxt = PatternLockUtils.patternToString(activity.mPatternLockView, pattern);

      // A short pattern returns early and skips the isFirstInput update at the end, so the next
      // attempt still counts as the first drawing.
      if (patternTxt.length() < 4) {
        activity.gestureTips2Tv.setText("最少连接4个点，请重新输入");
        activity.mPatternLockView.setViewMode(2);
        activity.handler.postDelayed(new PatternLockResetRunnable(this), 800);
        return;
      } else {
        if (activity.isFirstInput) {  //首次绘制手势图案
          activity.firstPattern = patternTxt;
          activity.handler.postDelayed(new PatternResetRunnable(this), 500);
        } else {
          // A mismatch leaves firstPattern unchanged, so every further attempt is compared with
          // the same first pattern until one matches.
          if (patternTxt.equals(activity.firstPattern)) {
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
            SharedPref.getInstance(activity.context).putString("gesture_password", activity.firstPattern);
            activity.handler.postDelayed(new PatternLockRunnable(this), 800);
          } else {
            activity.mPatternLockView.setViewMode(2);
            activity.gestureTips2Tv.setText("与上一次绘制不一致，请重新输入");
            activity.handler.postDelayed(new ClearPatternRunnable(this), 800);
          }
        }
      }

      // This is reached after a first drawing and after any comparison, so every later drawing of
      // valid length is checked against firstPattern.
      activity.isFirstInput = false;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {

    }
  }
