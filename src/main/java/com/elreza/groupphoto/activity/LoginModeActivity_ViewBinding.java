/*
 * Binds LoginModeActivity's view fields to views found under the given source view, and attaches a
 * click listener to each of the four clickable views. Each lookup throws if the id is missing or
 * the view has the wrong type, and uses the description string in the error. unbind reverses this:
 * it clears the target's fields, detaches the listeners and drops the target. It may be called
 * only once.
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

import com.elreza.groupphoto.R;

public class LoginModeActivity_ViewBinding<T extends LoginModeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can still reach them to remove their
   * listeners.
   */
  private View ivLeftView;

  private View loginFaceRlView;

  private View gesturePasswordRlView;

  private View loginverRlView;

  @UiThread
  public LoginModeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into the target field, remembered, and given its own
    // listener built from this binding and the target.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new LoginModeClickListenerOne(this, target));
    // Views with no click handling are found and cast in one call, and are not kept by the
    // binding.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.loginFaceTipTv = Utils.findRequiredViewAsType(source, R.id.login_face_tip_tv, "field 'loginFaceTipTv'", TextView.class);
    target.loginFaceTv = Utils.findRequiredViewAsType(source, R.id.login_face_tv, "field 'loginFaceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_face_rl, "field 'loginFaceRl' and method 'onClick'");
    target.loginFaceRl = Utils.castView(view, R.id.login_face_rl, "field 'loginFaceRl'", RelativeLayout.class);
    loginFaceRlView = view;
    view.setOnClickListener(new LoginModeClickListenerTwo(this, target));
    target.gesturePasswordTipTv = Utils.findRequiredViewAsType(source, R.id.gesture_password_tip_tv, "field 'gesturePasswordTipTv'", TextView.class);
    target.gesturePasswordTv = Utils.findRequiredViewAsType(source, R.id.gesture_password_tv, "field 'gesturePasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gesture_password_rl, "field 'gesturePasswordRl' and method 'onClick'");
    target.gesturePasswordRl = Utils.castView(view, R.id.gesture_password_rl, "field 'gesturePasswordRl'", RelativeLayout.class);
    gesturePasswordRlView = view;
    view.setOnClickListener(new LoginModeClickListenerThree(this, target));
    view = Utils.findRequiredView(source, R.id.loginver_rl, "field 'loginverRl' and method 'onClick'");
    target.loginverRl = Utils.castView(view, R.id.loginver_rl, "field 'loginverRl'", RelativeLayout.class);
    loginverRlView = view;
    view.setOnClickListener(new LoginModeClickListenerFour(this, target));
    target.loginverIv = Utils.findRequiredViewAsType(source, R.id.loginver_iv, "field 'loginverIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of touching view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.loginFaceTipTv = null;
    target.loginFaceTv = null;
    target.loginFaceRl = null;
    target.gesturePasswordTipTv = null;
    target.gesturePasswordTv = null;
    target.gesturePasswordRl = null;
    target.loginverRl = null;
    target.loginverIv = null;

    // Listeners are detached before the references are dropped, because afterwards nothing here
    // can reach these views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    loginFaceRlView.setOnClickListener(null);
    loginFaceRlView = null;
    gesturePasswordRlView.setOnClickListener(null);
    gesturePasswordRlView = null;
    loginverRlView.setOnClickListener(null);
    loginverRlView = null;

    this.target = null;
  }
}
