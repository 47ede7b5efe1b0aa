/*
 * Records the server path returned for each uploaded feature image. Several instances share one
 * uploadedUrls list and one features list, and the response that makes the two sizes equal starts
 * the owner's photo upload with the whole feature list.
 */
package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.ArrayList;
import java.util.List;

class FeatureUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final GroupPhotoUploadTask owner;
    final GroupPhotoFeature feature;
    final ArrayList uploadedUrls;
    final List features;

    FeatureUploadSubscriber(GroupPhotoUploadTask owner, ArrayList uploadedUrls, GroupPhotoFeature info, List features) {
        this.owner = owner;
        this.uploadedUrls = uploadedUrls;
        this.feature = info;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse response) {
        // response.data is cast to String, then both recorded in the shared list and written onto
        // this feature.
        uploadedUrls.add((String) response.data);
        feature.setNetShowPic((String) response.data);
        feature.getFeatureCode();
        // With three features, only the third successful response passes this check. A failed
        // upload is only logged, so the count stays short and the photo upload never starts.
        if (uploadedUrls.size() == features.size()) {
            owner.uploadPhotoFile(features, owner.photo);
        }
    }

    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
    }
}
