/*
 * Hands each click on a bound camera view to the camera fragment's onViewClicked, and its
 * ButterKnife DebouncingOnClickListener base drops rapid repeat clicks.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Camera2ActionClickListener extends DebouncingOnClickListener {
  final Camera2Fragment_ViewBinding binding;

  final Camera2Fragment fragment;

  Camera2ActionClickListener(Camera2Fragment_ViewBinding binding, Camera2Fragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so the fragment can tell which bound view fired.
    this.fragment.onViewClicked(view);
  }
}
