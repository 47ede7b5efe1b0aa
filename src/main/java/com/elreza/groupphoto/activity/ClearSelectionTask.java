/*
 * Resets a SelectPhotoActivity's photo selection through the handler's activity: it dismisses the
 * tips dialog, empties selectedPaths and unchecks every SelectPhotoInfo before telling the adapter
 * to redraw. When a current member is set, it queues one GroupPhotoUploadTask per group photo on
 * the cached executor. In mode 1 it also deletes the crop files whose paths key cropMap and then
 * empties that map.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.model.SelectPhotoInfo;
import com.elreza.groupphoto.utils.GroupPhotoUploadTask;

import java.io.File;

class ClearSelectionTask implements Runnable {
    final SelectPhotoHandler handler;

    ClearSelectionTask(SelectPhotoHandler selectPhotoHandler) {
        this.handler = selectPhotoHandler;
    }

    public void run() {
        this.handler.activity.tipsDialog.dismiss();
        this.handler.activity.selectedPaths.clear();
        this.handler.activity.refreshRightTitle();
        for (SelectPhotoInfo info : this.handler.activity.photoInfos) {
            info.setSelected(false);
        }
        // Needed because the loop above changes the infos in place; without this notify the list
        // keeps showing the old checks.
        this.handler.activity.photoAdapter.notifyDataSetChanged();
        if (this.handler.activity.currentMember != null) {
            for (GroupPhoto groupPhoto : this.handler.activity.groupPhotos) {
                // The tasks are only queued here and run on the cached executor's threads; all of
                // them share the same photoFeatures instance.
                this.handler.activity.cachedExecutor.execute(new GroupPhotoUploadTask(this.handler.activity, this.handler.activity.currentMember, groupPhoto, this.handler.activity.photoFeatures, this.handler.activity));
            }
            SelectPhotoActivity selectPhotoActivity = this.handler.activity;
            if (selectPhotoActivity.mode == 1) {
                // Remove the temporary cropped files
                for (String path : selectPhotoActivity.cropMap.keySet()) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // Cleared after the deletions so cropMap never keeps paths whose files were
                // removed.
                selectPhotoActivity.cropMap.clear();
            }
        }
    }
}
