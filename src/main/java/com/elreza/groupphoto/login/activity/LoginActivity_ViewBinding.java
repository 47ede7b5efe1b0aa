/*
 * Binds LoginActivity's views by id from an inflated source view into the activity's fields, and
 * attaches click listeners to the close, flip and switch views; unbind reverses all of this. The
 * constructor must run on the UI thread after the layout exists. unbind may run only once, because
 * it clears target and a second call throws. The three clickable views are also kept in private
 * fields so that unbind can detach their listeners.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.MySurfaceView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View closeBtnView;

  private View flipBtnView;

  private View switchTvView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the quoted field in the message, so a layout mismatch fails at bind time rather
    // than later.
    target.loginTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'loginTipsTv'", TextView.class);
    target.cameraMysurfaceview = Utils.findRequiredViewAsType(source, R.id.mysurfaceview_camera, "field 'cameraMysurfaceview'", MySurfaceView.class);
    target.activityCamera = Utils.findRequiredViewAsType(source, R.id.activity_camera, "field 'activityCamera'", ConstraintLayout.class);
    target.topTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'topTipsTv'", TextView.class);
    target.loginResultTv = Utils.findRequiredViewAsType(source, R.id.tv_login_result, "field 'loginResultTv'", TextView.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.pb_login, "field 'loginProgress'", ProgressBar.class);
    target.loginMainRl = Utils.findRequiredViewAsType(source, R.id.rl_login_main, "field 'loginMainRl'", RelativeLayout.class);
    // Clickable views are looked up as a plain View first, so the one reference can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.btn_close, "field 'closeBtn'", ImageButton.class);
    closeBtnView = view;
    // Each clickable view gets its own LoginViewClickListener, built from this binding and the
    // target.
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_flip, "field 'flipBtn' and method 'onViewClicked'");
    target.flipBtn = Utils.castView(view, R.id.btn_flip, "field 'flipBtn'", ImageButton.class);
    flipBtnView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'switchTv' and method 'onViewClicked'");
    target.switchTv = Utils.castView(view, R.id.tv_switch, "field 'switchTv'", TextView.class);
    switchTvView = view;
    view.setOnClickListener(new LoginViewClickListener(this, target));
    target.newestIv = Utils.findRequiredViewAsType(source, R.id.tv_newest_recognize, "field 'newestIv'", TextView.class);
    target.memberHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_member_header, "field 'memberHeaderIv'", ImageView.class);
    target.newestRl = Utils.findRequiredViewAsType(source, R.id.rl_newest, "field 'newestRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeat unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginTipsTv = null;
    target.cameraMysurfaceview = null;
    target.activityCamera = null;
    target.topTipsTv = null;
    target.loginResultTv = null;
    target.loginProgress = null;
    target.loginMainRl = null;
    target.closeBtn = null;
    target.flipBtn = null;
    target.switchTv = null;
    target.newestIv = null;
    target.memberHeaderIv = null;
    target.newestRl = null;

    // Listeners are removed through the stored views, not the target fields, because those fields
    // were set to null just above.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    flipBtnView.setOnClickListener(null);
    flipBtnView = null;
    switchTvView.setOnClickListener(null);
    switchTvView = null;

    this.target = null;
  }
}
