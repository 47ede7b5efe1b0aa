/*
 * Butter Knife binding for BabySettingsActivity. It finds and casts each view by id into the
 * activity's fields and routes clicks on the back icon and the three settings rows to the
 * activity's onClick. Those four views are kept so that unbind can remove their listeners after
 * nulling all fields; it clears the target last. The title views and the auto-share value text get
 * no click binding.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class BabySettingsActivity_ViewBinding<T extends BabySettingsActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;
  private View loginFaceView;
  private View replacePhoneView;
  private View autoshareView;

  @UiThread
  public BabySettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the field and method named, so the failure
    // happens at bind time.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, then
    // calls onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // tvRight is bound but receives no listener, unlike in the binding for the account list
    // screen.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_face_rl, "field 'loginFaceRl' and method 'onClick'");
    target.loginFaceRl = Utils.castView(view, R.id.login_face_rl, "field 'loginFaceRl'", RelativeLayout.class);
    loginFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replace_phone_rl, "field 'replacePhoneRl' and method 'onClick'");
    target.replacePhoneRl = Utils.castView(view, R.id.replace_phone_rl, "field 'replacePhoneRl'", RelativeLayout.class);
    replacePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text inside the auto-share row is bound as a plain field; clicks land on the row around
    // it.
    target.autoshareValTv = Utils.findRequiredViewAsType(source, R.id.autoshare_val_tv, "field 'autoshareValTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.autoshare_rl, "field 'autoshareRl' and method 'onClick'");
    target.autoshareRl = Utils.castView(view, R.id.autoshare_rl, "field 'autoshareRl'", RelativeLayout.class);
    autoshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.loginFaceRl = null;
    target.replacePhoneRl = null;
    target.autoshareValTv = null;
    target.autoshareRl = null;

    // The kept view references still point at the views after the target's fields are nulled, so
    // listeners can be removed in this order.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    loginFaceView.setOnClickListener(null);
    loginFaceView = null;
    replacePhoneView.setOnClickListener(null);
    replacePhoneView = null;
    autoshareView.setOnClickListener(null);
    autoshareView = null;

    this.target = null;
  }
}
