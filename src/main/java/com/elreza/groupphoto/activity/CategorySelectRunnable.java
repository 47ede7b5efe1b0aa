/*
 * Handles a pick from the folder popup after a short delay. It closes the popup, then either
 * resets the grid to every photo (entry 0) or replaces the grid's list with one folder's photos.
 * It changes the activity's folders, photoInfos, both adapters and the category button, so it must
 * run on the UI thread; the delayed Handler post from the item click listener provides that.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.R;
import android.widget.AdapterView;

import com.elreza.groupphoto.model.FolderInfo;
import com.elreza.groupphoto.model.SelectPhotoInfo;

import java.util.Iterator;

class CategorySelectRunnable implements Runnable {
  final SelectPhotoItemClickListener outer;

  final int position;

  final AdapterView adapterView;

  CategorySelectRunnable(SelectPhotoItemClickListener outer, int position, AdapterView adapterView) {
    super();
    this.outer = outer;
    this.position = position;
    this.adapterView = adapterView;
  }

  @Override
  public void run() {
    this.outer.activity.folderPopup.dismiss();
    // Entry 0 empties every folder's photo list and the folder list itself, and clears the
    // adapter's selected folder, before getAllPhoto refills photoInfos.
    if (this.position == 0) {
      // first entry shows all photos again
      Iterator folderIterator = this.outer.activity.folders.iterator();

      while (folderIterator.hasNext()) {
        FolderInfo folder = (FolderInfo) folderIterator.next();
        folder.photos.clear();
      }

      this.outer.activity.folderAdapter.setSelectedFolder(null);
      this.outer.activity.folders.clear();
      // Deselection runs while the old items are still in photoInfos, so the notify below redraws
      // them without selection marks before the list is cleared.
      Iterator photoIterator = this.outer.activity.photoInfos.iterator();

      while (photoIterator.hasNext()) {
        SelectPhotoInfo info = (SelectPhotoInfo) photoIterator.next();
        info.setSelected(false);
      }

      this.outer.activity.photoAdapter.notifyDataSetChanged();
      this.outer.activity.photoInfos.clear();
      this.outer.activity.getAllPhoto(this.outer.activity.photoInfos);
      this.outer.activity.categoryButton.setText(R.string.folder_all);
    } else {
      // Any other entry reads its FolderInfo from the clicked list's own adapter; if the item is
      // null, only the popup dismissal above takes effect.
      FolderInfo folder = (FolderInfo) this.adapterView.getAdapter()
          .getItem(this.position);
      if (folder != null) {
        Iterator photoIterator = this.outer.activity.photoInfos.iterator();

        while (photoIterator.hasNext()) {
          SelectPhotoInfo info = (SelectPhotoInfo) photoIterator.next();
          info.setSelected(false);
        }

        this.outer.activity.photoAdapter.notifyDataSetChanged();
        this.outer.activity.photoInfos.clear();
        // addAll puts the folder's own SelectPhotoInfo objects into photoInfos, so later selection
        // changes in the grid also show on those folder entries.
        this.outer.activity.photoInfos.addAll(folder.photos);
        this.outer.activity.photoAdapter.notifyDataSetChanged();
        this.outer.activity.categoryButton.setText(folder.name);
      }
    }

  }
}
