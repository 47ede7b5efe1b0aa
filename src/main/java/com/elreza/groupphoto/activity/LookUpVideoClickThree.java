/*
 * Passes each click that gets through DebouncingOnClickListener's filter for rapid repeats
 * straight to LookUpVideoActivity.onClick; the stored binding is never read here.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LookUpVideoClickThree extends DebouncingOnClickListener {
  final LookUpVideoActivity_ViewBinding binding;

  final LookUpVideoActivity activity;

  LookUpVideoClickThree(LookUpVideoActivity_ViewBinding binding, LookUpVideoActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
