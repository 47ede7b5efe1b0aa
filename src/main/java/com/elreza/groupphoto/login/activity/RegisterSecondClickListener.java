/*
 * Second debounced click listener for the register screen; each accepted click is forwarded with
 * its view to RegisterActivity.onViewClicked, the same handler the other register listeners use.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSecondClickListener extends DebouncingOnClickListener {
  final RegisterActivity_ViewBinding binding;
  final RegisterActivity activity;

  RegisterSecondClickListener(RegisterActivity_ViewBinding binding,
                                                          RegisterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // All handling lives in the activity; this class only adds debouncing on top.
    activity.onViewClicked(view);
  }
}
