/*
 * Forwards debounced taps on a view bound in AddBabyAccountActivity to the activity's onClick,
 * passing the view along.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener2 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener2(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only after ButterKnife's base class accepts the click, so a fast second tap never
    // arrives here.
    activity.onClick(view);
  }
}
