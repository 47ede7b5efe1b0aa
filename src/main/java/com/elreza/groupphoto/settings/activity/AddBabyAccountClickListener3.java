/*
 * Hands debounced clicks from an AddBabyAccountActivity view to the activity's onClick, along with
 * the view that was clicked.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddBabyAccountClickListener3 extends DebouncingOnClickListener {
  final AddBabyAccountActivity_ViewBinding binding;

  final AddBabyAccountActivity activity;

  AddBabyAccountClickListener3(
    AddBabyAccountActivity_ViewBinding binding, AddBabyAccountActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // ButterKnife's base class filters out rapid repeat taps before this method is called.
    activity.onClick(view);
  }
}
