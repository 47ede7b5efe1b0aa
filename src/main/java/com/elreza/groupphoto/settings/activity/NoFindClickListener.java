/*
 * Forwards a debounced click on no_find_tv to the activity's onClick, which finishes the activity;
 * the view binding attaches it and detaches it on unbind.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoFindClickListener extends DebouncingOnClickListener {
  final SignMemberActivity_ViewBinding binding;
  final SignMemberActivity activity;

  NoFindClickListener(SignMemberActivity_ViewBinding viewBinding, SignMemberActivity actRef) {
    binding = viewBinding;
    activity = actRef;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
