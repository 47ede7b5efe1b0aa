/*
 * Clears every photo's selected flag and the activity's selected-path list, refreshes the adapter
 * and the right title, then dismisses the tips dialog, reaching the activity through the owning
 * tip runnable.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.model.SelectPhotoInfo;

class ClearSelectionRunnable implements Runnable {
  final SelectPhotoTipRunnable owner;

  ClearSelectionRunnable(SelectPhotoTipRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    for (SelectPhotoInfo info : owner.activity.photoInfos) {
      info.setSelected(false);
    }

    owner.activity.photoAdapter.notifyDataSetChanged();
    owner.activity.selectedPaths.clear();
    owner.activity.refreshRightTitle();

    owner.activity.tipsDialog.dismiss();

  }
}
