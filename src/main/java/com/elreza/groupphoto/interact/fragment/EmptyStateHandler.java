/*
 * Handler that switches the interaction screen between its empty layout and its list layout,
 * driven by codes that InteractionListFragment.loadInteractionData sends after querying the
 * database.
 */
package com.elreza.groupphoto.interact.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmptyStateHandler extends Handler {
  final InteractionListFragment fragment;

  EmptyStateHandler(InteractionListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      // Code 2 is sent when the member has no photos with status 1: show the empty view and the
      // title bar, hide the list.
      case 2:
        fragment.emptyInterationRl.setVisibility(View.VISIBLE);
        fragment.interactionRl.setVisibility(View.GONE);
        fragment.titleTopRl.setVisibility(View.VISIBLE);
        break;
      // Code 1 is sent after loaded items were added to the list. It shows the list, hides the
      // title bar and clears the comments of the item at snapPosition.
      case 1:
        fragment.emptyInterationRl.setVisibility(View.GONE);
        fragment.interactionRl.setVisibility(View.VISIBLE);
        fragment.titleTopRl.setVisibility(View.GONE);
        fragment.clearCommentList();
        break;
      default:
        break;
    }
  }
}
