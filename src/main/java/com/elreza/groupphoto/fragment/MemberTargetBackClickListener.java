/*
 * Forwards a click to MemberTargetFragment.onClick through Butter Knife's debounced listener, so
 * several rapid taps within one debounce window produce a single call.
 */
package com.elreza.groupphoto.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberTargetBackClickListener extends DebouncingOnClickListener {
  final MemberTargetFragment_ViewBinding binding;

  final MemberTargetFragment fragment;

  MemberTargetBackClickListener(MemberTargetFragment_ViewBinding binding,
      MemberTargetFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
