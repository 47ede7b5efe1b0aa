/*
 * Relays debounced taps on a BabyAccountActivity view to the activity's single onClick, passing
 * the view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabyAccountClickListener3 extends DebouncingOnClickListener {
  final BabyAccountActivity_ViewBinding binding;

  final BabyAccountActivity activity;

  BabyAccountClickListener3(
    BabyAccountActivity_ViewBinding binding, BabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only after the ButterKnife base class lets the click through.
    activity.onClick(view);
  }
}
