/*
 * Handles messages for MemberTargetFragment: what 1 carries a GroupPhoto in obj, which becomes the
 * shared static currentGroupPhoto and is then shown; all other codes are ignored.
 */
package com.elreza.groupphoto.fragment;

import android.os.Handler;
import android.os.Message;

import com.elreza.groupphoto.bean.GroupPhoto;

class MemberPhotoHandler extends Handler {

    final MemberTargetFragment fragment;

    MemberPhotoHandler(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                MemberTargetFragment.currentGroupPhoto = (GroupPhoto) message.obj;
                fragment.showGroupPhoto(MemberTargetFragment.currentGroupPhoto);
                break;
            default:
                break;
        }
    }
}
