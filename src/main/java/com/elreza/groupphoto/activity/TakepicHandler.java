/*
 * Drives TakepicActivity's dialog and saving after a capture. Message 1 changes the tips dialog
 * text. Message 2 closes the dialog, sets status 1 on every photo and feature and saves each one
 * through its DAO. If any photos were collected, it then sends a local refresh broadcast, stores
 * the photo count in pendingUploads and queues one upload task per photo. Message 2 then finishes
 * the activity.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.utils.GroupPhotoUploadTask;

class TakepicHandler extends Handler {
    final TakepicActivity activity;

    TakepicHandler(TakepicActivity takepicActivity) {
        this.activity = takepicActivity;
    }

    public void handleMessage(Message msg) {
        int i = msg.what;
        // Any what other than 1 or 2 is ignored.
        if (i != 1) {
            if (i == 2) {
                this.activity.tipsDialog.dismiss();
                for (GroupPhoto groupPhoto : this.activity.photoList) {
                    groupPhoto.setStatus(1);
                    this.activity.groupPhotoDao.save(groupPhoto);
                }
                for (GroupPhotoFeature groupPhotoFeature : this.activity.featureList) {
                    groupPhotoFeature.setStatus(1);
                    this.activity.featureDao.save(groupPhotoFeature);
                }
                if (this.activity.photoList != null && this.activity.photoList.size() > 0) {
                    LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("com.elreza.groupphoto.refresh"));
                    // Holds the number of upload tasks queued just below, one per photo.
                    this.activity.pendingUploads = this.activity.photoList.size();
                    for (GroupPhoto groupPhoto2 : this.activity.photoList) {
                        this.activity.cachedExecutor.execute(new GroupPhotoUploadTask(this.activity, this.activity.loginMember, groupPhoto2, this.activity.featureList, this.activity));
                    }
                }
                this.activity.finish();
            }
        } else {
            this.activity.tipsDialog.setMessage("照片检测中...");
        }
    }
}
