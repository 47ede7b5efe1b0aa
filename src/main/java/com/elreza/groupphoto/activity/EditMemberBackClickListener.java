package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Third click delegate for the edit screen; it forwards to activity.onClick with the same
 * debouncing.
 */
class EditMemberBackClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;

  final EditMemberActivity activity;

  EditMemberBackClickListener(EditMemberActivity_ViewBinding binding, EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
