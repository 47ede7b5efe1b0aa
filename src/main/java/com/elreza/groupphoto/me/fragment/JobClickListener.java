/*
 * Debounced click relay for the job row: the base class filters rapid repeat clicks, then doClick
 * passes the clicked view to the fragment's onClick.
 */
package com.elreza.groupphoto.me.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class JobClickListener extends DebouncingOnClickListener {
  final MyFragment_ViewBinding binding;
  final MyFragment fragment;

  JobClickListener(MyFragment_ViewBinding binding, MyFragment ref) {
    this.binding = binding;
    fragment = ref;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
