/*
 * Takes a loaded share bitmap from a what-0 message, stores it on the activity, and starts a
 * WeChat share chosen by arg1. It runs on the looper of the thread that created the handler.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AdListHandler extends Handler {

    final AdListActivity activity;

    AdListHandler(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values are ignored. obj must be a Bitmap, or the cast throws
        // ClassCastException.
        if (msg.what == 0) {
            activity.shareBitmap = (Bitmap) msg.obj;
            int type = msg.arg1;

            // arg1 0 goes to shareToWeChatSession and 1 to shareToWeChatTimeline; any other value
            // only stores the bitmap.
            if (type == 0) {
                activity.shareToWeChatSession(activity.shareBitmap);
            } else if (type == 1) {
                activity.shareToWeChatTimeline(activity.shareBitmap);
            }
        }
    }
}
