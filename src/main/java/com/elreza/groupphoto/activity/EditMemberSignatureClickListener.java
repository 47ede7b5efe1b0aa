/*
 * Debounced click listener for the member edit screen: each click that the base class lets through
 * goes unchanged to EditMemberActivity.onClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditMemberSignatureClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;
  final EditMemberActivity activity;

  /**
   * Both references are fixed at construction.
   */
  EditMemberSignatureClickListener(EditMemberActivity_ViewBinding binding, EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
