/*
 * Debounced Butter Knife click listener. Each accepted click calls WeFragment.onClick with the
 * tapped view, so that method chooses the action.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeFragmentClickAction3 extends DebouncingOnClickListener {
  final WeFragment_ViewBinding binding;

  final WeFragment fragment;

  WeFragmentClickAction3(WeFragment_ViewBinding binding, WeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
