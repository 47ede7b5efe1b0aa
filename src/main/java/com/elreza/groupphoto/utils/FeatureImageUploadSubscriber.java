package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One subscriber per feature image of an OfflinePhotoUploader photo, all sharing one uploadedUrls
 * list; the photo file upload starts when its size reaches the feature count.
 */
class FeatureImageUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final OfflinePhotoUploader uploader;
    final ArrayList uploadedUrls;
    final GroupPhotoFeature feature;
    final List features;
    final GroupPhoto photo;

    FeatureImageUploadSubscriber(OfflinePhotoUploader uploader, ArrayList uploadedUrls, GroupPhotoFeature feature, List features, GroupPhoto photo) {
        this.uploader = uploader;
        this.uploadedUrls = uploadedUrls;
        this.feature = feature;
        this.features = features;
        this.photo = photo;
    }

    @Override
    public void onNext(UploadResponse response) {
        uploadedUrls.add((String) response.data);
        feature.setNetShowPic((String) response.data);
        // A failed upload adds no url, so this photo stops here and the uploader does not move on.
        if (uploadedUrls.size() == features.size()) {
            uploader.uploadPhotoFile(features, photo);
        }
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }
}
