/*
 * Reloads the target fragment's photos, then sets the "new_we_redicon" preference flag and
 * broadcasts SHOW_WERED_ICON_ACTION. Receivers registered for that action are therefore told only
 * after the reload has run.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.content.Intent;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.Constants;

class GroupPhotoRefreshTask implements Runnable {
    final GroupPhotoListFragment target;

    GroupPhotoRefreshTask(GroupPhotoListFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.loadPhotos();
        SharedPref.getInstance(target.getContext().getApplicationContext()).putBoolean("new_we_redicon", true);
        Intent intent = new Intent();
        intent.setAction(Constants.SHOW_WERED_ICON_ACTION);
        target.getContext().sendBroadcast(intent);
    }
}
