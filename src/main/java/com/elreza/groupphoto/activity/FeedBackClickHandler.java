/*
 * Routes debounced clicks to FeedBackActivity.onClick with the clicked view. ButterKnife's
 * debouncing base class ignores further clicks until the main thread re-enables it.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackClickHandler extends DebouncingOnClickListener {
  final FeedBackActivity_ViewBinding binding;

  final FeedBackActivity activity;

  FeedBackClickHandler(FeedBackActivity_ViewBinding binding, FeedBackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
