/*
 * A second click listener for LoadingActivity that works the same way: each click that gets past
 * the debouncing base class goes straight to LoadingActivity.onClick with the clicked view.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoadingSecondOnClickListener extends DebouncingOnClickListener {
  final LoadingActivity_ViewBinding binding;

  final LoadingActivity activity;

  LoadingSecondOnClickListener(LoadingActivity_ViewBinding binding, LoadingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
