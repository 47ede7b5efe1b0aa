/*
 * Deletes the temporary files left by TakepicActivity: the photo's local video, then the display
 * picture of each feature in featureList. Each delete is wrapped in its own try block, so one
 * failure is logged and the rest still run.
 */
package com.elreza.groupphoto.activity;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhotoFeature;

import java.io.File;
import java.util.Iterator;

class TakepicCleanupRunnable implements Runnable {
    final TakepicActivity activity;

    TakepicCleanupRunnable(TakepicActivity takepicActivity) {
        this.activity = takepicActivity;
    }

    @Override
    public void run() {
        if(this.activity.groupPhoto != null) {
            TextUtils.isEmpty(this.activity.groupPhoto.getLocalVideoUrl());
            // A null video path makes the File constructor throw; the catch lets cleanup continue
            // to the feature files.
            try {
                File ef = new File(this.activity.groupPhoto.getLocalVideoUrl());
                ef.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Iterator itemOne = this.activity.featureList.iterator();
        while (itemOne.hasNext()) {
            GroupPhotoFeature feature = (GroupPhotoFeature) itemOne.next();
            try {
                // Features without a display picture path are skipped.
                if (!TextUtils.isEmpty(feature.getShowPic())) {
                    new File(feature.getShowPic()).delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
