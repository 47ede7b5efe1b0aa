/*
 * Hands debounced clicks on an AddBabyAccountActivity view to the activity's onClick, passing the
 * clicked view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener8 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener8(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only after ButterKnife's debouncing lets the click through, so a fast second tap is
    // filtered out.
    activity.onClick(view);
  }
}
