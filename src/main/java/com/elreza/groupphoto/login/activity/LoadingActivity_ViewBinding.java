/*
 * Binds LoadingActivity's slogan image and its login and register text views, attaching a click
 * listener to each text view. The views that get listeners are kept so unbind can remove the
 * listeners before releasing every reference; a second unbind throws.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener after the target's own field is nulled.
   */
  private View loginView;

  private View registerView;

  @UiThread
  public LoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sloganIv = Utils.findRequiredViewAsType(source, R.id.slogan_iv, "field 'sloganIv'", ImageView.class);
    // The untyped lookup is used because the same view serves both as the cast field and as the
    // view that receives the listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginView = view;
    view.setOnClickListener(new LoadingOnClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onClick'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerView = view;
    view.setOnClickListener(new LoadingSecondOnClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sloganIv = null;
    target.loginTv = null;
    target.registerTv = null;

    // Listeners are removed before the references are dropped, so the views no longer point at
    // objects built with this binding and the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
