/*
 * Binds RegisterActivity's views into its fields and wires the code, submit and close views to
 * click listeners. unbind nulls the fields, detaches those listeners and clears target. Construct
 * it on the UI thread with the inflated layout as source. A second unbind throws because target is
 * already null.
 */
package com.elreza.groupphoto.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View vcodeBtnView;

  private View submitBtnView;

  private View closeivView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mobileValEt = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mobileValEt'", EditText.class);
    target.vcodeValEt = Utils.findRequiredViewAsType(source, R.id.edit_vcode, "field 'vcodeValEt'", EditText.class);
    // The three clickable views get three separate listener classes, RegisterFirstClickListener,
    // RegisterSecondClickListener and RegisterThirdClickListener, each built from this binding and
    // the target. The description strings name onViewClicked for all three.
    view = Utils.findRequiredView(source, R.id.btn_vcode, "field 'vcodeBtn' and method 'onViewClicked'");
    target.vcodeBtn = Utils.castView(view, R.id.btn_vcode, "field 'vcodeBtn'", Button.class);
    // Kept so that unbind can still remove the listener after target.vcodeBtn has been nulled.
    vcodeBtnView = view;
    view.setOnClickListener(new RegisterFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new RegisterSecondClickListener(this, target));
    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'protocolCb'", CheckBox.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'closeiv' and method 'onViewClicked'");
    target.closeiv = Utils.castView(view, R.id.iv_close, "field 'closeiv'", ImageView.class);
    closeivView = view;
    view.setOnClickListener(new RegisterThirdClickListener(this, target));
    target.registerProgress = Utils.findRequiredViewAsType(source, R.id.pb_register, "field 'registerProgress'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.vcodeTv = Utils.findRequiredViewAsType(source, R.id.tv_vcode_tips, "field 'vcodeTv'", TextView.class);
    // divideLine2 is typed View, so findRequiredView alone is enough and no cast is needed.
    target.divideLine2 = Utils.findRequiredView(source, R.id.view_divide_line, "field 'divideLine2'");
    target.activityCamera = Utils.findRequiredViewAsType(source, R.id.activity_camera, "field 'activityCamera'", ConstraintLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileValEt = null;
    target.vcodeValEt = null;
    target.vcodeBtn = null;
    target.submitBtn = null;
    target.protocolCb = null;
    target.protocolTv = null;
    target.closeiv = null;
    target.registerProgress = null;
    target.titleTv = null;
    target.vcodeTv = null;
    target.divideLine2 = null;
    target.activityCamera = null;
    target.tipsTv = null;

    // Listeners are detached through the stored views because the target fields were nulled above.
    // Each stored view is then nulled, so the binding keeps no view references.
    vcodeBtnView.setOnClickListener(null);
    vcodeBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    closeivView.setOnClickListener(null);
    closeivView = null;

    this.target = null;
  }
}
