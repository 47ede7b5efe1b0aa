/*
 * Handles the reply to saving a group photo record for GroupPhotoSyncTask. A non-zero id marks the
 * photo uploaded and writes it and its features through the task's DAOs; after that the task's
 * listener is told.
 */
package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadPhotoGroup;

import java.util.List;

/**
 * 合照 第三步 复核 保存
 */
class PhotoGroupRecordSubscriber extends ApiSubscriber<UploadPhotoGroup> {
    private final GroupPhotoSyncTask task;
    final GroupPhoto photo;
    final List features;

    PhotoGroupRecordSubscriber(GroupPhotoSyncTask task, GroupPhoto photo, List features) {
        this.task = task;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadPhotoGroup uploadPhotoGroup) {
        try {

            // Zero means no id was assigned. The rows are then left unchanged, but the listener
            // below is still called.
            if (uploadPhotoGroup.data != 0) {
                photo.setServerId(uploadPhotoGroup.data);
                photo.setIsUploaded(1);
                //更新关系表
                task.photoDao.update(photo);

                //更新特征
                for (Object darty : features) {
                    task.featureDao.update((GroupPhotoFeature)darty);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after success, after a zero id, and after a caught DAO exception alike; only
        // onFail skips it.
        if (task.listener != null) {
            task.listener.selectProcessFinish();
        }
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }

}
