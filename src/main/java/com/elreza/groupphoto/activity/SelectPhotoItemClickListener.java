/*
 * Handles a tap in the folder list by marking the position in folderAdapter at once. After 100 ms
 * it runs CategorySelectRunnable, which closes the popup and swaps the photos shown.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class SelectPhotoItemClickListener implements AdapterView.OnItemClickListener {
  final SelectPhotoActivity activity;

  SelectPhotoItemClickListener(SelectPhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.folderAdapter.setSelectedPosition(position);
    (new Handler()).postDelayed(new CategorySelectRunnable(this, position, parent), 100L);
  }
}
