/*
 * Debounced ButterKnife listener for SyncActivity that calls onViewClicked after each accepted
 * tap.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SyncActivityClickListener extends DebouncingOnClickListener {
  final SyncActivity_ViewBinding binding;

  final SyncActivity activity;

  SyncActivityClickListener(
    SyncActivity_ViewBinding binding, SyncActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Unlike the other forwarders, this passes no view, so the activity cannot tell from this call
    // which view was tapped.
    activity.onViewClicked();
  }
}
