/*
 * Debounced click listener for MemberDetailsActivity that hands each accepted click, with its
 * view, to the activity's onClick. ButterKnife's base class drops repeat clicks that arrive too
 * soon.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsClickListener2 extends DebouncingOnClickListener {
  final MemberDetailsActivity_ViewBinding binding;

  final MemberDetailsActivity activity;

  MemberDetailsClickListener2(MemberDetailsActivity_ViewBinding binding, MemberDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
