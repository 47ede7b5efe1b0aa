/*
 * Passes a debounced click on a view wired by TotalCollectionActivity_ViewBinding to
 * TotalCollectionActivity.onClick; the base class filters out clicks that arrive too soon after
 * the previous one.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TotalCollectionBindingClick extends DebouncingOnClickListener {
  final TotalCollectionActivity_ViewBinding binding;
  final TotalCollectionActivity activity;

  TotalCollectionBindingClick(TotalCollectionActivity_ViewBinding binding, TotalCollectionActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
