package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second click delegate for the edit screen; it forwards to activity.onClick with the same
 * debouncing.
 */
class EditMemberAreaClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;

  final EditMemberActivity activity;

  EditMemberAreaClickListener(EditMemberActivity_ViewBinding binding, EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
