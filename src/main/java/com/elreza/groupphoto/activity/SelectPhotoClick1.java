/*
 * Passes a debounced click on a view wired by SelectPhotoActivity_ViewBinding to
 * SelectPhotoActivity.onClick; the debouncing base class drops rapid repeat clicks.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectPhotoClick1 extends DebouncingOnClickListener {
  final SelectPhotoActivity_ViewBinding binding;

  final SelectPhotoActivity activity;

  SelectPhotoClick1(SelectPhotoActivity_ViewBinding binding, SelectPhotoActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
