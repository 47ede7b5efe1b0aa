/*
 * Debounced click relay for the signature row: the base class filters rapid repeat clicks, then
 * doClick passes the clicked view to the fragment's onClick.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignatureClickListener extends DebouncingOnClickListener {
  final MyFragment_ViewBinding binding;
  final MyFragment fragment;

  SignatureClickListener(MyFragment_ViewBinding binding, MyFragment ref) {
    this.binding = binding;
    fragment = ref;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
