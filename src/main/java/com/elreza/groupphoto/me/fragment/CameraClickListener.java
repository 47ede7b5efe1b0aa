/*
 * Debounced click relay for the camera icon: the base class filters rapid repeat clicks, then
 * doClick passes the clicked view to the fragment's onClick.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CameraClickListener extends DebouncingOnClickListener {
  final MyFragment_ViewBinding binding;
  final MyFragment fragment;

  CameraClickListener(MyFragment_ViewBinding binding, MyFragment ref) {
    this.binding = binding;
    fragment = ref;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
