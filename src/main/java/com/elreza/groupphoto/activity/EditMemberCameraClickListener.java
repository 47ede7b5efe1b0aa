package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click delegate that forwards to activity.onClick; the debouncing base drops a repeat click
 * before the first is handled.
 */
class EditMemberCameraClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;

  final EditMemberActivity activity;

  EditMemberCameraClickListener(EditMemberActivity_ViewBinding binding, EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
