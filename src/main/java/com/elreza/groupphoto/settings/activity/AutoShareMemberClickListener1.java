/*
 * Debounced ButterKnife listener that forwards a tapped AutoShareMemberActivity view to the
 * activity's onClick.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoShareMemberClickListener1 extends DebouncingOnClickListener {
  final AutoShareMemberActivity_ViewBinding binding;

  final AutoShareMemberActivity activity;

  AutoShareMemberClickListener1(
    AutoShareMemberActivity_ViewBinding binding, AutoShareMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only after the base class accepts the click, so rapid repeat taps are dropped.
    activity.onClick(view);
  }
}
