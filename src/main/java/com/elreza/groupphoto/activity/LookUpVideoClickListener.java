/*
 * A ButterKnife debouncing click listener that ignores rapid repeat taps and forwards each
 * accepted click to LookUpVideoActivity.onClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LookUpVideoClickListener extends DebouncingOnClickListener {
  final LookUpVideoActivity_ViewBinding binding;
  final LookUpVideoActivity activity;

  LookUpVideoClickListener(LookUpVideoActivity_ViewBinding binding, LookUpVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
