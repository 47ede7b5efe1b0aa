/*
 * Passes a debounced click on a view wired by TakepicActivity_ViewBinding to
 * TakepicActivity.onClick; the base class drops rapid repeat clicks.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakepicClickListener2 extends DebouncingOnClickListener {
  final TakepicActivity_ViewBinding binding;
  final TakepicActivity activity;

  TakepicClickListener2(TakepicActivity_ViewBinding binding, TakepicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
