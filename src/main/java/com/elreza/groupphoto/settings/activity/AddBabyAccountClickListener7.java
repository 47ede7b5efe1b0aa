/*
 * Relays debounced clicks from an AddBabyAccountActivity view to the activity's onClick, including
 * the view that was tapped.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener7 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener7(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks that ButterKnife's base class accepts, so quick repeated taps are
    // dropped before this.
    activity.onClick(view);
  }
}
