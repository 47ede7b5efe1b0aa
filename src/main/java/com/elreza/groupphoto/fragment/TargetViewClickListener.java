/*
 * Hands clicks on a bound view to TargetFragment's onClick, and the ButterKnife
 * DebouncingOnClickListener base ignores rapid repeat clicks.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TargetViewClickListener extends DebouncingOnClickListener {
  final TargetFragment_ViewBinding binding;

  final TargetFragment fragment;

  TargetViewClickListener(TargetFragment_ViewBinding binding, TargetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The shared onClick identifies its source from the view argument.
    this.fragment.onClick(view);
  }
}
