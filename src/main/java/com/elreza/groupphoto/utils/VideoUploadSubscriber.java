package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.List;

/**
 * Stores the returned video URL on the photo, then sends the record through the uploader.
 */
class VideoUploadSubscriber extends ApiSubscriber<UploadResponse> {
    private final OfflinePhotoUploader uploader;
    private final GroupPhoto photo;
    private final List features;

    VideoUploadSubscriber(OfflinePhotoUploader uploader, GroupPhoto photo, List features) {
        this.uploader = uploader;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        // uploadPhoto sends videoUrl for ptype 1, so it must be set first.
        photo.setNetVideoUrl((String) uploadResponse.data);
        uploader.uploadPhoto(features, photo);
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###uploadVideoError:" + error.getMessage());
    }
}
