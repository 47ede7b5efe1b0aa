/*
 * Routes a click from a bound camera view to the camera fragment's onViewClicked, and its
 * ButterKnife debouncing base ignores taps that follow too quickly.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2ButtonClickListener extends DebouncingOnClickListener {
  final Camera2Fragment_ViewBinding binding;

  final Camera2Fragment fragment;

  Camera2ButtonClickListener(Camera2Fragment_ViewBinding binding, Camera2Fragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The same handler is shared by several views, so the view argument is what identifies the
    // source.
    this.fragment.onViewClicked(view);
  }
}
