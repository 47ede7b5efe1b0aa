/*
 * Forwards debounced clicks from an AddBabyAccountActivity view to the activity's onClick,
 * together with the clicked view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener5 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener5(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only when the ButterKnife base class accepts the tap, so fast duplicate taps stop
    // before this point.
    activity.onClick(view);
  }
}
