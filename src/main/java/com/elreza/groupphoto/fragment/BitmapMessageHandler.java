/*
 * Takes the bitmap from a what-0 message, stores it on the fragment, and passes it to the session
 * share method when arg1 is 0 or the timeline share method when arg1 is 1.
 */
package com.elreza.groupphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapMessageHandler extends Handler {

    final TargetFragment fragment;

    BitmapMessageHandler(TargetFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0) {
            fragment.bitmap = (Bitmap) msg.obj;

            if (msg.arg1 == 0) {
                fragment.shareToSession(fragment.bitmap);
            } else if (msg.arg1 == 1) {
                fragment.shareToTimeline(fragment.bitmap);
            }
        }
    }
}
