/*
 * Relays debounced taps on a BabySettingsActivity view to the activity's single onClick, passing
 * the view unchanged.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabySettingsClickListener3 extends DebouncingOnClickListener {
  final BabySettingsActivity_ViewBinding binding;

  final BabySettingsActivity activity;

  BabySettingsClickListener3(
    BabySettingsActivity_ViewBinding binding, BabySettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks that ButterKnife's base class accepts, so quick duplicates are
    // dropped.
    activity.onClick(view);
  }
}
