/*
 * Takes the reply to a photo file upload and hands the photo to the next step of whichever
 * uploader created it. That step is GroupPhotoUploadTask's uploadFeatures, or
 * OfflinePhotoUploader's uploadVideo or uploadPhoto depending on ptype.
 */
package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.List;

/**
 * 复核 文件上传
 */
class PhotoFileUploadSubscriber extends ApiSubscriber<UploadResponse> {

    /**
     * The constructor used makes exactly one of uploadTask and uploader non-null.
     */
    private final GroupPhotoUploadTask uploadTask;
    private final OfflinePhotoUploader uploader;
    private final GroupPhoto photo;
    private final List features;

    PhotoFileUploadSubscriber(GroupPhotoUploadTask uploadTask, GroupPhoto photo, List features) {
        this.uploadTask = uploadTask;
        this.uploader = null;
        this.photo = photo;
        this.features = features;
    }

    /**
     * The same step for OfflinePhotoUploader, where a video (ptype 1) sends its video file before
     * the save.
     */
    PhotoFileUploadSubscriber(OfflinePhotoUploader uploader, GroupPhoto photo, List features) {
        this.uploadTask = null;
        this.uploader = uploader;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        // The response data, cast to String, becomes netPhotoUrl before the next step builds its
        // request from it.
        photo.setNetPhotoUrl((String) uploadResponse.data);
        if (uploader == null) {
            uploadTask.uploadFeatures(features, photo);
        } else if (photo.getpType() == 1) {
            uploader.uploadVideo(features, photo);
        } else {
            uploader.uploadPhoto(features, photo);
        }
    }


    @Override
    protected void onFail(NetError error) {
        // The failure is only logged; the chain stops and no listener is told.
        Log.i("we", "###uploadGroupPhotoError:" + error.getMessage());
    }
}
