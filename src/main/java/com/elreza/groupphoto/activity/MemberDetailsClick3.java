/*
 * Passes a debounced click on a view wired by MemberDetailsActivity_ViewBinding to
 * MemberDetailsActivity.onClick; the base class filters out rapid repeat clicks.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MemberDetailsClick3 extends DebouncingOnClickListener {
  final MemberDetailsActivity_ViewBinding binding;
  final MemberDetailsActivity activity;

  MemberDetailsClick3(MemberDetailsActivity_ViewBinding binding, MemberDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
