/*
 * Passes debounced clicks from a BabyAccountActivity view on to the activity's onClick, with the
 * view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BabyAccountClickListener2 extends DebouncingOnClickListener {
  final BabyAccountActivity_ViewBinding binding;

  final BabyAccountActivity activity;

  BabyAccountClickListener2(
    BabyAccountActivity_ViewBinding binding, BabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // ButterKnife's debouncing filters out rapid second taps before this point.
    activity.onClick(view);
  }
}
