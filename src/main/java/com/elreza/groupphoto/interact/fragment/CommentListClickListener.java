/*
 * Click listener holding a CommentListFragment reference; onClick reads the clicked view's id to
 * choose what to do.
 */
package com.elreza.groupphoto.interact.fragment;

import android.view.View;

class CommentListClickListener implements View.OnClickListener {
  final CommentListFragment fragment;

  CommentListClickListener(CommentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

    }
  }
}
