/*
 * Receives a broadcast carrying a GroupPhoto under the extra key "groupphoto", stores it as
 * MemberTargetFragment.currentGroupPhoto and asks the fragment to show it.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.groupphoto.bean.GroupPhoto;

class MemberPhotoReceiver extends BroadcastReceiver {

    final MemberTargetFragment fragment;

    MemberPhotoReceiver(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the extra is absent this is null, and null is stored and passed on.
        GroupPhoto tempGroupPhoto = intent.getParcelableExtra("groupphoto");
        MemberTargetFragment.currentGroupPhoto = tempGroupPhoto;
        fragment.showGroupPhoto(MemberTargetFragment.currentGroupPhoto);
    }
}
