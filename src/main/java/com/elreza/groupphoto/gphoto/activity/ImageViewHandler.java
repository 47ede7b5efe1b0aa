/*
 * Receives loaded thumbnails from BitmapLoadTask on the main thread and forwards each to the share
 * method that matches its scene. Messages whose what is not 0, and scenes other than session or
 * timeline, are ignored.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class ImageViewHandler extends Handler {
    private final ImageViewActivity activity;

    ImageViewHandler(ImageViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Stored on the activity before sharing, so the last shared thumbnail stays reachable
            // there.
            activity.currentBitmap = (Bitmap) msg.obj;
            int scene = msg.arg1;
            if (scene == SendMessageToWX.Req.WXSceneSession) {
                activity.shareToSession(activity.currentBitmap);
            } else if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                activity.shareToTimeline(activity.currentBitmap);
            }
        }
    }
}
