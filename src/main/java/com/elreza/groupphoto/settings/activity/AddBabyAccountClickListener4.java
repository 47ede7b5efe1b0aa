/*
 * Relays debounced clicks on an AddBabyAccountActivity view to the activity's single onClick,
 * passing the view unchanged.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener4 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener4(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks that ButterKnife's debouncing accepts, so repeated taps in quick
    // succession are ignored.
    activity.onClick(view);
  }
}
