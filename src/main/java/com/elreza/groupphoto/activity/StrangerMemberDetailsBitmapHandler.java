/*
 * Receives a loaded thumbnail on the handler's thread and passes it to the WeChat sharing method
 * chosen by arg1.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class StrangerMemberDetailsBitmapHandler extends Handler {
    final StrangerMemberDetailsActivity activity;
    StrangerMemberDetailsBitmapHandler(StrangerMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.thumbBitmap = (Bitmap) msg.obj;
            // An arg1 of 0 shares to a chat session and 1 shares to the timeline; any other value
            // only stores the bitmap in thumbBitmap.
            switch (msg.arg1) {
                case 0:
                    activity.shareToWeChatSession(activity.thumbBitmap);
                    break;
                case 1:
                    activity.shareToWeChatTimeline(activity.thumbBitmap);
                    break;
            }
        }
    }
}
