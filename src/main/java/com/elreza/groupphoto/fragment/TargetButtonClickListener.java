/*
 * Forwards a click on a bound view to TargetFragment's onClick, and its ButterKnife debouncing
 * base drops clicks that repeat too quickly.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TargetButtonClickListener extends DebouncingOnClickListener {
  final TargetFragment_ViewBinding binding;

  final TargetFragment fragment;

  TargetButtonClickListener(TargetFragment_ViewBinding binding, TargetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on, so onClick can tell which view fired.
    this.fragment.onClick(view);
  }
}
