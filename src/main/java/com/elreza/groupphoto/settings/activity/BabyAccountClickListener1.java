/*
 * Debounced ButterKnife listener that forwards taps on a BabyAccountActivity view to the
 * activity's onClick.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabyAccountClickListener1 extends DebouncingOnClickListener {
  final BabyAccountActivity_ViewBinding binding;

  final BabyAccountActivity activity;

  BabyAccountClickListener1(
    BabyAccountActivity_ViewBinding binding, BabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only for clicks that the base class accepts, so quick repeats are dropped.
    activity.onClick(view);
  }
}
