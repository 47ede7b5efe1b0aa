/*
 * Receives a prepared share bitmap for WeFragment and dispatches it: what 0 stores obj as the
 * fragment's shareBitmap, then arg1 0 shares to session and arg1 1 to timeline.
 */
package com.elreza.groupphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class WeBitmapHandler extends Handler {

    final WeFragment fragment;

    WeBitmapHandler(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.shareBitmap = (Bitmap) message.obj;
                // Other arg1 values only store the bitmap, and messages with another what are
                // ignored.
                switch (message.arg1) {
                    case 0:
                        fragment.shareToSession(fragment.shareBitmap);
                        break;
                    case 1:
                        fragment.shareToTimeline(fragment.shareBitmap);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
