/*
 * Binds the views of a GestureVerifyActivity found in a source view into the activity's fields,
 * and routes the left icon's clicks to a GestureVerifyClickListener. unbind reverses this by
 * nulling each bound field, detaching the click listener and dropping the target. Each lookup goes
 * through a findRequired helper, so a layout missing any of these ids fails inside the constructor
 * rather than leaving a null field behind.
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

public class GestureVerifyActivity_ViewBinding<T extends GestureVerifyActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;

  @UiThread
  public GestureVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Kept apart from target.ivLeft because unbind nulls the target's fields before it detaches
    // the click listener from this view.
    ivLeftView = view;
    view.setOnClickListener(new GestureVerifyClickListener(this, target));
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
    // target is set to null at the end of the first unbind, so a second call throws here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.gestureTips1Tv = null;
    target.gestureTips2Tv = null;
    target.gestureTipLayout = null;
    target.mPatternLockView = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
