/*
 * Receives a loaded thumbnail bitmap and starts a web-page share with it.
 */
package com.elreza.groupphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class MemberTargetBitmapHandler extends Handler {

    final MemberTargetFragment fragment;

    MemberTargetBitmapHandler(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 is handled; obj must be a Bitmap, kept in the fragment's thumbBitmap before
        // sharing.
        switch (message.what) {
            case 0:
                fragment.thumbBitmap = (Bitmap) message.obj;
                // arg1 0 calls shareWebpageToSession and arg1 1 calls shareWebpageToTimeline; any
                // other value stores the bitmap without sharing.
                switch (message.arg1) {
                    case 0:
                        fragment.shareWebpageToSession(fragment.thumbBitmap);
                        break;
                    case 1:
                        fragment.shareWebpageToTimeline(fragment.thumbBitmap);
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
