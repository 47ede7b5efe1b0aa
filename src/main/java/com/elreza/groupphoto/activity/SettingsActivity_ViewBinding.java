/*
 * Connects SettingsActivity's view fields to the views of an inflated layout and wires up click
 * handling, then undoes both on request. The constructor looks up each id under source, casts it
 * to the field's declared widget type and assigns it into the target. For the eight clickable rows
 * it also keeps the View in a private field and attaches a listener built from this binding and
 * the target. unbind reverses both steps and then drops the target, so it works once after
 * construction, and a second call throws.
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

/**
 * 设置
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Activity whose fields get filled. It is set in the constructor and nulled at the end of
   * unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These eight private View fields keep the clickable views so unbind can still remove their
   * listeners after the target's own fields have been nulled.
   */
  private View ivLeftView;

  private View loginFaceRlView;

  private View replacePhoneRlView;

  private View autoshareRlView;

  private View recoveryRlView;

  private View aboutRlView;

  private View logoutRlView;

  private View babyRlView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, if the id is absent from source.
    // castView then checks the type, so a layout whose iv_left is not an ImageView fails here
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new SettingsClickListenerOne(this, target));
    // Views without click handling are found and cast in one call and are not kept in a private
    // field, since there is no listener to remove later.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_face_rl, "field 'loginFaceRl' and method 'onClick'");
    target.loginFaceRl = Utils.castView(view, R.id.login_face_rl, "field 'loginFaceRl'", RelativeLayout.class);
    loginFaceRlView = view;
    view.setOnClickListener(new SettingsClickListenerTwo(this, target));
    view = Utils.findRequiredView(source, R.id.replace_phone_rl, "field 'replacePhoneRl' and method 'onClick'");
    target.replacePhoneRl = Utils.castView(view, R.id.replace_phone_rl, "field 'replacePhoneRl'", RelativeLayout.class);
    replacePhoneRlView = view;
    view.setOnClickListener(new SettingsClickListenerThree(this, target));
    target.autoshareValTv = Utils.findRequiredViewAsType(source, R.id.autoshare_val_tv, "field 'autoshareValTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.autoshare_rl, "field 'autoshareRl' and method 'onClick'");
    target.autoshareRl = Utils.castView(view, R.id.autoshare_rl, "field 'autoshareRl'", RelativeLayout.class);
    autoshareRlView = view;
    view.setOnClickListener(new SettingsClickListenerFour(this, target));
    target.recoveryValTv = Utils.findRequiredViewAsType(source, R.id.recovery_val_tv, "field 'recoveryValTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recovery_rl, "field 'recoveryRl' and method 'onClick'");
    target.recoveryRl = Utils.castView(view, R.id.recovery_rl, "field 'recoveryRl'", RelativeLayout.class);
    recoveryRlView = view;
    view.setOnClickListener(new SettingsClickListenerFive(this, target));
    target.versionValTv = Utils.findRequiredViewAsType(source, R.id.version_val_tv, "field 'versionValTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'aboutRl' and method 'onClick'");
    target.aboutRl = Utils.castView(view, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    aboutRlView = view;
    view.setOnClickListener(new SettingsClickListenerSix(this, target));
    view = Utils.findRequiredView(source, R.id.logout_rl, "field 'logoutRl' and method 'onClick'");
    target.logoutRl = Utils.castView(view, R.id.logout_rl, "field 'logoutRl'", RelativeLayout.class);
    logoutRlView = view;
    view.setOnClickListener(new SettingsClickListenerSeven(this, target));
    view = Utils.findRequiredView(source, R.id.baby_rl, "field 'babyRl' and method 'onClick'");
    target.babyRl = Utils.castView(view, R.id.baby_rl, "field 'babyRl'", RelativeLayout.class);
    babyRlView = view;
    // Each clickable row gets its own listener instance; the description strings name onClick as
    // the handler method.
    view.setOnClickListener(new SettingsClickListenerEight(this, target));
    target.phoneValTv = Utils.findRequiredViewAsType(source, R.id.phone_val_tv, "field 'phoneValTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so this guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.loginFaceRl = null;
    target.replacePhoneRl = null;
    target.autoshareValTv = null;
    target.autoshareRl = null;
    target.recoveryValTv = null;
    target.recoveryRl = null;
    target.versionValTv = null;
    target.aboutRl = null;
    target.logoutRl = null;
    target.babyRl = null;
    target.phoneValTv = null;

    // Detaching the listeners stops clicks on still-attached views from reaching listeners built
    // with this binding and target once the fields are gone.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    loginFaceRlView.setOnClickListener(null);
    loginFaceRlView = null;
    replacePhoneRlView.setOnClickListener(null);
    replacePhoneRlView = null;
    autoshareRlView.setOnClickListener(null);
    autoshareRlView = null;
    recoveryRlView.setOnClickListener(null);
    recoveryRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    logoutRlView.setOnClickListener(null);
    logoutRlView = null;
    babyRlView.setOnClickListener(null);
    babyRlView = null;

    this.target = null;
  }
}
