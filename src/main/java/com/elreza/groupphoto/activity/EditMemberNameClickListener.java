package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to EditMemberActivity.onClick. The base class ignores repeat clicks
 * until it re-enables.
 */
class EditMemberNameClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;
  final EditMemberActivity activity;

  EditMemberNameClickListener(EditMemberActivity_ViewBinding binding,
      EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
