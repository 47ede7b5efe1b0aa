/*
 * Forwards debounced taps from an AutoShareMemberActivity view to the activity's single onClick,
 * passing the view.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AutoShareMemberClickListener3 extends DebouncingOnClickListener {
  final AutoShareMemberActivity_ViewBinding binding;

  final AutoShareMemberActivity activity;

  AutoShareMemberClickListener3(
    AutoShareMemberActivity_ViewBinding binding, AutoShareMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs only for clicks that ButterKnife's debouncing lets through.
    activity.onClick(view);
  }
}
