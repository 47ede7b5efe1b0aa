/*
 * Passes debounced clicks from a BabySettingsActivity view to the activity's onClick, along with
 * the clicked view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabySettingsClickListener2 extends DebouncingOnClickListener {
  final BabySettingsActivity_ViewBinding binding;

  final BabySettingsActivity activity;

  BabySettingsClickListener2(
    BabySettingsActivity_ViewBinding binding, BabySettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only after ButterKnife's debouncing lets the click through.
    activity.onClick(view);
  }
}
