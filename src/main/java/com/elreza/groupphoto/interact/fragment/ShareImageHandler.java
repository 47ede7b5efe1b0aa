/*
 * Receives the loaded thumbnail from LoadThumbnailTask as a message with what 0. It keeps the
 * bitmap in the fragment's thumbBitmap and uses arg1 to choose WeChat chat (0) or timeline (1)
 * sharing.
 */
package com.elreza.groupphoto.interact.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShareImageHandler extends Handler {
  final InteractionListFragment fragment;

  ShareImageHandler(InteractionListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0) {
      fragment.thumbBitmap = (Bitmap) msg.obj;
      int position = msg.arg1;
      if (position == 0) {
        fragment.shareToSession(fragment.thumbBitmap);
      } else if (position == 1) {
        fragment.shareToTimeline(fragment.thumbBitmap);
      }
    }
  }
}
