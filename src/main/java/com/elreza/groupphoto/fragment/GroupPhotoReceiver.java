/*
 * Reads the parcelable extra "groupphoto" from each broadcast, stores it as the static
 * TargetFragment.currentPhoto and shows it on the fragment; a broadcast without that extra passes
 * null on.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.groupphoto.bean.GroupPhoto;

class GroupPhotoReceiver extends BroadcastReceiver {

    final TargetFragment fragment;

    GroupPhotoReceiver(TargetFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TargetFragment.currentPhoto = (GroupPhoto) intent.getParcelableExtra("groupphoto");
        fragment.showPhoto(TargetFragment.currentPhoto);
    }
}
