/*
 * On a double tap, the fragment returns to the first photo. It pushes that photo to the shared
 * photo listener and the info view, redraws the list, and after 300 ms starts a data refresh
 * through RefreshRunnable.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.widget.DoubleTapDetector;

class PageResetHandler implements DoubleTapDetector.OnDoubleTapListener {
  final WeFragment fragment;

  PageResetHandler(WeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDoubleTap() {
    fragment.currentPosition = 0;
    fragment.weRecyclerview.scrollToPosition(fragment.currentPosition);
    // If groupPhotos is empty, get(0) throws IndexOutOfBoundsException.
    WeFragment.photoListener.refreshData(fragment.groupPhotos.get(fragment.currentPosition));
    fragment.refreshPhotoInfo(fragment.groupPhotos.get(fragment.currentPosition));
    fragment.adapter.notifyDataSetChanged();
    fragment.mainHandler.postDelayed(new RefreshRunnable(this), 300);
  }
}
