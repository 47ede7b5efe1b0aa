/*
 * Forwards taps on a bound camera view to the camera fragment's onViewClicked, and its ButterKnife
 * DebouncingOnClickListener base suppresses quick repeat taps.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2TapListener extends DebouncingOnClickListener {
  final Camera2Fragment_ViewBinding binding;

  final Camera2Fragment fragment;

  Camera2TapListener(Camera2Fragment_ViewBinding binding, Camera2Fragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The tapped view is passed through so onViewClicked can branch on it.
    this.fragment.onViewClicked(view);
  }
}
