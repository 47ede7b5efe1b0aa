/*
 * Handler that receives a rendered share bitmap as message 0, stores it in the fragment's
 * shareBitmap, and uses arg1 to send it to a WeChat chat (0) or to WeChat Moments (1).
 */
package com.elreza.groupphoto.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

// 处理图片结果的handler
 class MemberBitmapHandler extends Handler {
    final MemberWeFragment fragment;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    MemberBitmapHandler(MemberWeFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.shareBitmap = (Bitmap) msg.obj;
                // Any other arg1 value only stores the bitmap without sharing it.
                if (msg.arg1 == 0){ //微信分享
                    fragment.shareToSession(fragment.shareBitmap);
                }else if (msg.arg1 == 1){ //朋友圈分享
                    fragment.shareToTimeline(fragment.shareBitmap);
                }
                break;
            default:
                break;
        }
    }
}
