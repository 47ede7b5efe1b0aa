/*
 * Attaches click listeners to FeedBackActivity's back arrow and submit text without binding any
 * fields. unbind detaches both listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View actionView;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if iv_left is absent from source; the description appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new FeedBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.feedback_submit_tv, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new FeedBackClickHandler(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at this binding.
    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}
