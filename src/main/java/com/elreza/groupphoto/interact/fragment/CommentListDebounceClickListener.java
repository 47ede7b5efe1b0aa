/*
 * ButterKnife debouncing click listener that sends each accepted click to the fragment's
 * no-argument onClick. The base class drops clicks that arrive before the previous click has
 * finished, so rapid taps fire once.
 */
package com.elreza.groupphoto.interact.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentListDebounceClickListener extends DebouncingOnClickListener {
  final CommentListFragment_ViewBinding binding;
  final CommentListFragment fragment;

  CommentListDebounceClickListener(CommentListFragment_ViewBinding binding, CommentListFragment fragment) {
    super();
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick();
  }
}
