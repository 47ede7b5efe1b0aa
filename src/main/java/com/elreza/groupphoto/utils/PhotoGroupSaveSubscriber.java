/*
 * Final step of GroupPhotoUploadTask. On a non-zero id it stores the id, marks the photo uploaded,
 * rewrites the local image, copies tempImageId to localImageId and saves the photo and feature
 * rows. It then notifies the listener.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadPhotoGroup;

import java.util.List;

/**
 * 最后 复核 保存
 */
class PhotoGroupSaveSubscriber extends ApiSubscriber<UploadPhotoGroup> {
    private final GroupPhotoUploadTask uploadTask;
    final GroupPhoto photo;
    final List features;

    PhotoGroupSaveSubscriber(GroupPhotoUploadTask uploadTask, GroupPhoto photo, List features) {
        this.uploadTask = uploadTask;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadPhotoGroup uploadPhotoGroup) {
        try {

            if (uploadPhotoGroup.data != 0) {
                photo.setServerId(uploadPhotoGroup.data);
                photo.setIsUploaded(1);
                //更新本地文件
                uploadTask.processLocalPhoto(photo);
                // A null or empty tempImageId keeps the existing localImageId.
                if (!TextUtils.isEmpty(photo.getTempImageId())) {
                    photo.setLocalImageId(photo.getTempImageId());
                }
                //更新关系表
                uploadTask.photoDao.update(photo);

                //更新特征
                for (Object darty : features) {
                    uploadTask.featureDao.update((GroupPhotoFeature)darty);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called whatever the id and after any caught exception. A network failure goes to onFail
        // instead and never reaches this line.
        if (uploadTask.listener != null) {
            uploadTask.listener.selectProcessFinish();
        }
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }
}
