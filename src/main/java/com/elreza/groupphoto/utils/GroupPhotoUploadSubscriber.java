/*
 * Handles the server reply to creating a group-photo record and moves the offline upload chain
 * forward. A non-zero reply is taken as the server id. The photo is then marked uploaded,
 * compressed when its pType is 0, and written back with its features, and the shared uploader's
 * uploadIndex is advanced before uploadNext starts the next photo.
 */
package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadPhotoGroup;

import java.util.List;

class GroupPhotoUploadSubscriber extends ApiSubscriber<UploadPhotoGroup> {

    final GroupPhoto photo;
    final List features;
    final OfflinePhotoUploader uploader;

    GroupPhotoUploadSubscriber(OfflinePhotoUploader uploader, GroupPhoto photo, List features) {
        this.uploader = uploader;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadPhotoGroup data) {
        try {
            // A zero reply, an onFail, or an exception thrown before the increment all leave
            // uploadIndex unchanged, and this subscriber starts no further upload.
            if (data.data != 0) {
                photo.setServerId(data.data);
                photo.setIsUploaded(1);
                if(photo.getpType() == 0) {
                    uploader.compressPhoto(photo);
                }
                BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().update(photo);

                for (GroupPhotoFeature f : (List<GroupPhotoFeature>) features) {
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(f);
                }
                uploader.uploadIndex++;
                uploader.uploadNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }
}
