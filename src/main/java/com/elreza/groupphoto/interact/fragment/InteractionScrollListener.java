/*
 * Scroll listener attached to the interaction list with a fragment reference; both of its
 * callbacks have empty bodies.
 */
package com.elreza.groupphoto.interact.fragment;

import android.support.v7.widget.RecyclerView;

class InteractionScrollListener extends RecyclerView.OnScrollListener {
  final InteractionListFragment fragment;

  InteractionScrollListener(InteractionListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

  }
}
