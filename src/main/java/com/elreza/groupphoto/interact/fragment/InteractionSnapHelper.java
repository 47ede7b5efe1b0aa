/*
 * PagerSnapHelper that reports each fling's target page to InteractionListFragment. It stores the
 * position in snapPosition and clears that item's comment list, then returns the position
 * unchanged, so paging behaves like the stock helper.
 */
package com.elreza.groupphoto.interact.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class InteractionSnapHelper extends PagerSnapHelper {
  final InteractionListFragment fragment;

  InteractionSnapHelper(InteractionListFragment fragment) {
    this.fragment = fragment;
  }

  @Nullable
  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    return super.findSnapView(layoutManager);
  }

  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    // This can be NO_POSITION (-1), for example with no items; clearCommentList then does nothing.
    final int snapPosition1 = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    fragment.snapPosition = snapPosition1;
    fragment.clearCommentList();
    return snapPosition1;
  }
}
