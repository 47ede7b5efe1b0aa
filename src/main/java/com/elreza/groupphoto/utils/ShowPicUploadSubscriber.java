package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per show picture upload of a GroupPhotoSyncTask. All instances share uploadedUrls,
 * and the response that brings the count to the list size starts the cover picture upload.
 */
class ShowPicUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final ArrayList uploadedUrls;
    final GroupPhotoFeature feature;
    final List features;
    private final GroupPhotoSyncTask uploadTask;

    ShowPicUploadSubscriber(GroupPhotoSyncTask uploadTask, ArrayList uploadedUrls, GroupPhotoFeature feature, List features) {
        this.uploadTask = uploadTask;
        this.uploadedUrls = uploadedUrls;
        this.feature = feature;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        uploadedUrls.add((String) uploadResponse.data);
        feature.setNetShowPic((String) uploadResponse.data);
        String code = feature.getFeatureCode();
        // If any upload fails, the count never reaches the list size, and the save request is
        // never sent.
        if (uploadedUrls.size() == features.size()) {
            uploadTask.uploadFeatures(features, uploadTask.photo);
        }
    }


    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }
}
