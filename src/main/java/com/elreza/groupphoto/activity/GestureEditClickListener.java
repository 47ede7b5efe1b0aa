/*
 * Passes a debounced click to GestureEditActivity.onClick; Butter Knife's
 * DebouncingOnClickListener base class drops clicks that follow the previous one too closely.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GestureEditClickListener extends DebouncingOnClickListener {
  final GestureEditActivity_ViewBinding binding;

  final GestureEditActivity activity;

  GestureEditClickListener(GestureEditActivity_ViewBinding binding, GestureEditActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
