/*
 * Sends clicks on a bound camera view to the camera fragment's onViewClicked, and the debouncing
 * base class discards clicks that arrive in quick succession.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2ViewClickListener extends DebouncingOnClickListener {
  final Camera2Fragment_ViewBinding binding;

  final Camera2Fragment fragment;

  Camera2ViewClickListener(Camera2Fragment_ViewBinding binding, Camera2Fragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view is passed along so the single handler knows which view was clicked.
    this.fragment.onViewClicked(view);
  }
}
