/*
 * Passes each click that gets through DebouncingOnClickListener's filter for rapid repeats
 * straight to StrangerMemberDetailsActivity.onClick; the stored binding field is never read in
 * this class.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StrangerDetailsClickTwo extends DebouncingOnClickListener {
  final StrangerMemberDetailsActivity_ViewBinding binding;

  final StrangerMemberDetailsActivity activity;

  StrangerDetailsClickTwo(StrangerMemberDetailsActivity_ViewBinding binding, StrangerMemberDetailsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
