/*
 * On a what-1 message, stores the message's GroupPhoto as the static TargetFragment.currentPhoto
 * and shows it on the fragment; messages with any other what are ignored.
 */
package com.elreza.groupphoto.fragment;

import android.os.Handler;
import android.os.Message;

import com.elreza.groupphoto.bean.GroupPhoto;

class GroupPhotoMessageHandler extends Handler {

    final TargetFragment fragment;

    GroupPhotoMessageHandler(TargetFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1) {
            TargetFragment.currentPhoto = (GroupPhoto) msg.obj;
            fragment.showPhoto(TargetFragment.currentPhoto);
        }
    }
}
