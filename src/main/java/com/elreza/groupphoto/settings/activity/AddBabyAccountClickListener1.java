/*
 * Passes debounced clicks from an AddBabyAccountActivity view on to the activity's onClick, with
 * the clicked view included.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener1 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener1(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only for clicks that the ButterKnife base class lets through, so quick repeated taps
    // are dropped.
    activity.onClick(view);
  }
}
