/*
 * Click handler for TotalCollectionActivity that first drops fast repeat clicks through
 * ClickUtils.isFastClick.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.utils.ClickUtils;

class TotalCollectionClickListener implements View.OnClickListener {
  final TotalCollectionActivity activity;

  TotalCollectionClickListener(TotalCollectionActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (ClickUtils.isFastClick()) {
      return;
    }

    // The switch has only a default branch, so a click that passes the fast-click check does
    // nothing.
    switch (view.getId()) {
      default:
    }
  }
}
