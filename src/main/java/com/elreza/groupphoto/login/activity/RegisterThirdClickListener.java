/*
 * Third debounced click listener for the register screen; like the other two, it keeps the binding
 * and activity and sends each accepted click to RegisterActivity.onViewClicked.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterThirdClickListener extends DebouncingOnClickListener {
  final RegisterActivity_ViewBinding binding;
  final RegisterActivity activity;

  RegisterThirdClickListener(RegisterActivity_ViewBinding binding,
                                                          RegisterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity's handler receives the tapped view, so behaviour depends on that view's id.
    activity.onViewClicked(view);
  }
}
