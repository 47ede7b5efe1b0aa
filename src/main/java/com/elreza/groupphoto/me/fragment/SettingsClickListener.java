/*
 * Debounced click relay for the settings icon: the base class filters rapid repeat clicks, then
 * doClick passes the clicked view to the fragment's onClick.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsClickListener extends DebouncingOnClickListener {
  final MyFragment_ViewBinding binding;
  final MyFragment fragment;

  SettingsClickListener(MyFragment_ViewBinding binding, MyFragment ref) {
    this.binding = binding;
    fragment = ref;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
