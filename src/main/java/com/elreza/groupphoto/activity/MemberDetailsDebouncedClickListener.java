/*
 * Passes each click that survives ButterKnife's debouncing straight to
 * MemberDetailsActivity.onClick with the clicked view. Rapid repeat taps arriving before
 * re-enabling are ignored.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsDebouncedClickListener extends DebouncingOnClickListener {
  final MemberDetailsActivity_ViewBinding binding;

  final MemberDetailsActivity activity;

  MemberDetailsDebouncedClickListener(MemberDetailsActivity_ViewBinding binding, MemberDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
