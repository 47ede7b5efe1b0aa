/*
 * Passes debounced clicks on an AutoShareMemberActivity view to the activity's onClick, along with
 * the view itself.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoShareMemberClickListener2 extends DebouncingOnClickListener {
  final AutoShareMemberActivity_ViewBinding binding;

  final AutoShareMemberActivity activity;

  AutoShareMemberClickListener2(
    AutoShareMemberActivity_ViewBinding binding, AutoShareMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // ButterKnife's base class filters out fast duplicate taps before this call.
    activity.onClick(view);
  }
}
