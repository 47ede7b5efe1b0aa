/*
 * Binds the three image views from the layout into the activity's fields and routes back and
 * submit clicks to its onClick through debouncing listeners. unbind reverses this by nulling the
 * fields and detaching the listeners.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class WidgetUploadActivity_ViewBinding<T extends WidgetUploadActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131296336;

  private View view2131296919;

  @UiThread
  public WidgetUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.takepicIv = Utils.findRequiredViewAsType(source, R.id.takepic_iv, "field 'takepicIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296336 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so rapid taps do not start submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_iv, "field 'submitIv' and method 'onClick'");
    target.submitIv = Utils.castView(view, R.id.submit_iv, "field 'submitIv'", ImageView.class);
    view2131296919 = view;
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
    // this.target is nulled at the end of unbind, so a second call fails here instead of clearing
    // the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takepicIv = null;
    target.backIv = null;
    target.submitIv = null;

    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;

    this.target = null;
  }
}
