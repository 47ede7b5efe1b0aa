/*
 * Opens or closes SelectPhotoActivity's folder popup on click. The popup is created on the first
 * click, sized from the recycler view's current width and height, and reused after that.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class FolderPopupClickListener implements View.OnClickListener {
  final SelectPhotoActivity activity;

    FolderPopupClickListener(SelectPhotoActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      if (activity.folderPopup == null) {
        int itemWidth = activity.recyclerview.getWidth();
        int itemHeight = activity.recyclerview.getHeight();
        activity.createPopupFolderList(itemWidth, itemHeight);
      }

      if (activity.folderPopup.isShowing()) {
        activity.folderPopup.dismiss();
      } else {
        activity.folderPopup.show();
        int index = activity.folderAdapter.getSelectIndex();
        // The list gets one less than the chosen folder index, e.g. index 5 gives selection 4,
        // while 0 stays 0 so the value never goes negative.
        index = index == 0 ? index : index - 1;
        activity.folderPopup.getListView().setSelection(index);
      }
    }
  }
