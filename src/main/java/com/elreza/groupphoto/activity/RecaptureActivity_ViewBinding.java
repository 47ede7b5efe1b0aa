/*
 * Connects RecaptureActivity's crop view and submit button to the layout, and routes clicks on the
 * submit button and the back icon to the activity's onClick. The constructor fills the target's
 * fields; unbind clears them and removes the listeners.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class RecaptureActivity_ViewBinding<T extends RecaptureActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View submitView;

  @UiThread
  public RecaptureActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.ivCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'ivCrop'",
        CropImageView.class);
    // One lookup serves both the submitBtn field and the click listener; the view is kept so that
    // unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    this.submitView = view;
    view.setOnClickListener(new RecaptureClickListener1(this, target));
    // The back icon has no field and is kept only so that its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new RecaptureClickListener2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.ivCrop = null;
      target.submitBtn = null;
      // Removing the listeners drops the views' references to the activity before the views are
      // released.
      this.submitView.setOnClickListener(null);
      this.submitView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.target = null;
    }
  }
}
