/*
 * Click listener that hands each click on its view to LoadingActivity.onClick, once the
 * ButterKnife debouncing base class has filtered out rapid repeat clicks.
 */
package com.elreza.groupphoto.login.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoadingOnClickListener extends DebouncingOnClickListener {
  final LoadingActivity_ViewBinding binding;

  final LoadingActivity activity;

  LoadingOnClickListener(LoadingActivity_ViewBinding binding, LoadingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
