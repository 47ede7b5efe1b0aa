/*
 * Debounced ButterKnife listener that forwards taps on a BabySettingsActivity view to the
 * activity's onClick.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabySettingsClickListener1 extends DebouncingOnClickListener {
  final BabySettingsActivity_ViewBinding binding;

  final BabySettingsActivity activity;

  BabySettingsClickListener1(
    BabySettingsActivity_ViewBinding binding, BabySettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only for clicks that the base class accepts, so rapid repeat taps are filtered out.
    activity.onClick(view);
  }
}
