/*
 * Takes a loaded share bitmap from a what-0 message, keeps it in shareBitmap, and starts a WeChat
 * share. It runs on the looper of the thread that created the handler.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShopAdListHandler extends Handler {

    final ShopAdListActivity activity;

    ShopAdListHandler(ShopAdListActivity shopAdListActivity) {
        activity = shopAdListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values are ignored, and an arg1 other than 0 or 1 only stores the bitmap. obj
        // must be a Bitmap, or the cast throws.
        if (msg.what == 0) {
            activity.shareBitmap = (Bitmap) msg.obj;
            int type = msg.arg1;

            // arg1 0 goes to shareToWeChatSession and 1 to shareToWeChatTimeline.
            if (type == 0) {
                activity.shareToWeChatSession(activity.shareBitmap);
            } else if (type == 1) {
                activity.shareToWeChatTimeline(activity.shareBitmap);
            }
        }
    }
}
