/*
 * Fills GestureEditActivity's view fields from the inflated layout and attaches the back-arrow
 * click listener. The constructor finds each required view by id, casting it to the field type,
 * and throws if any is missing. unbind nulls all eight fields, detaches the one listener and
 * clears the target, and a second call throws IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.elreza.groupphoto.R;

public class GestureEditActivity_ViewBinding<T extends GestureEditActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public GestureEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_left is both a field and a click target, so it is found once and the same view receives
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    backView = view;
    view.setOnClickListener(new GestureEditClickListener(this, target));
    // The remaining views have no click handler, so each is found and cast in one call.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.gestureTips1Tv = Utils.findRequiredViewAsType(source, R.id.tv_gesture_tips1, "field 'gestureTips1Tv'", TextView.class);
    target.gestureTips2Tv = Utils.findRequiredViewAsType(source, R.id.tv_gesture_tips2, "field 'gestureTips2Tv'", TextView.class);
    target.gestureTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_gesture_tips, "field 'gestureTipLayout'", RelativeLayout.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.gestureTips1Tv = null;
    target.gestureTips2Tv = null;
    target.gestureTipLayout = null;
    target.mPatternLockView = null;

    // Removing the listener before dropping backView means the view no longer references this
    // binding or the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
