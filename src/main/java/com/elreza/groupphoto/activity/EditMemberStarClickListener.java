/*
 * Relays clicks on the star row, once DebouncingOnClickListener has filtered out rapid repeat
 * taps, to EditMemberActivity.onClick with the clicked view.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditMemberStarClickListener extends DebouncingOnClickListener {
  final EditMemberActivity_ViewBinding binding;

  final EditMemberActivity activity;

  EditMemberStarClickListener(EditMemberActivity_ViewBinding binding,
      EditMemberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
