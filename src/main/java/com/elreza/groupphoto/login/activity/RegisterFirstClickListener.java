/*
 * Debounced click listener for the register screen: DebouncingOnClickListener filters rapid repeat
 * clicks, and doClick passes each accepted click with its view to RegisterActivity.onViewClicked.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterFirstClickListener extends DebouncingOnClickListener {
  final RegisterActivity_ViewBinding binding;
  final RegisterActivity activity;

  RegisterFirstClickListener(RegisterActivity_ViewBinding binding,
                                                          RegisterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Passing the view lets one handler on the activity tell apart which bound view was tapped.
    activity.onViewClicked(view);
  }
}
