/*
 * Forwards a debounced click to the activity's onClick. The view binding attaches it to the ivLeft
 * view, where onClick finishes the activity.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final SignMemberActivity_ViewBinding binding;
  final SignMemberActivity activity;

  BackClickListener(SignMemberActivity_ViewBinding viewBinding, SignMemberActivity actRef) {
    binding = viewBinding;
    activity = actRef;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
