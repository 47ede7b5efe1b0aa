/*
 * Passes clicks on a bound camera control straight to the camera fragment's onViewClicked, and its
 * DebouncingOnClickListener base filters out rapid repeated clicks.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2ControlClickListener extends DebouncingOnClickListener {
  final Camera2Fragment_ViewBinding binding;

  final Camera2Fragment fragment;

  Camera2ControlClickListener(Camera2Fragment_ViewBinding binding, Camera2Fragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // onViewClicked receives the exact view that was clicked.
    this.fragment.onViewClicked(view);
  }
}
