/*
 * Binds every view field that RecoveryActivity uses to its layout, and routes clicks on the left
 * icon and the start button to the activity's onClick through debouncing listeners. The
 * constructor must run before the activity touches any bound field, and unbind reverses all of it.
 * Both entry points run on the UI thread.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.RoundProgressBar;

public class RecoveryActivity_ViewBinding<T extends RecoveryActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;

  private View startBtnView;

  @UiThread
  public RecoveryActivity_ViewBinding(T target, View source) {
    this.target = target;
    // The left icon serves as both a field and a click target, so one lookup is cast into the
    // field and also kept in ivLeftView for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    this.ivLeftView = view;
    view.setOnClickListener(new RecoveryActivityClickListener(this, target));
    // Butter Knife's required lookups throw if the id is not in the layout, so a layout without
    // any of these views fails at bind time rather than later.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.initialIv = Utils.findRequiredViewAsType(source, R.id.initial_iv, "field 'initialIv'", ImageView.class);
    target.initialStateRl = Utils.findRequiredViewAsType(source, R.id.initial_state_rl, "field 'initialStateRl'", RelativeLayout.class);
    target.initialTv = Utils.findRequiredViewAsType(source, R.id.initial_tv, "field 'initialTv'", TextView.class);
    target.middleDataRl = Utils.findRequiredViewAsType(source, R.id.middle_data_rl, "field 'middleDataRl'", RelativeLayout.class);
    // The start button gets the same field-plus-listener treatment as the left icon, with its own
    // listener class.
    view = Utils.findRequiredView(source, R.id.start_btn_tv, "field 'startBtnTv' and method 'onClick'");
    target.startBtnTv = Utils.castView(view, R.id.start_btn_tv, "field 'startBtnTv'", TextView.class);
    this.startBtnView = view;
    view.setOnClickListener(new RecoveryDebouncingClickListener(this, target));
    // The progress ring and the spinner are bound last; the activity's result callbacks switch
    // their visibility.
    target.progressbarIv = Utils.findRequiredViewAsType(source, R.id.progressbar_iv, "field 'progressbarIv'", RoundProgressBar.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Calling unbind a second time throws, because target was already set to null.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Every bound field is nulled, so activity code that runs after unbind would hit a
      // NullPointerException on these views.
      target.ivLeft = null;
      target.tvMiddle = null;
      target.ivRight = null;
      target.tvRight = null;
      target.initialIv = null;
      target.initialStateRl = null;
      target.initialTv = null;
      target.middleDataRl = null;
      target.startBtnTv = null;
      target.progressbarIv = null;
      target.loginProgress = null;
      // Listeners are detached before the stored views are dropped, so the views no longer hold
      // the activity.
      this.ivLeftView.setOnClickListener(null);
      this.ivLeftView = null;
      this.startBtnView.setOnClickListener(null);
      this.startBtnView = null;
      this.target = null;
    }
  }
}
