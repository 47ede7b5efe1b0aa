/*
 * Handles the response to one image upload made for a SelectTimeLocationActivity. Each success
 * records the returned URL in a list shared by the whole batch and on the feature it belongs to.
 * The success that brings the list to the size of the feature list hands the batch to
 * uploadPhotoImage, and a failure ends the activity with a cancelled result.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.ArrayList;
import java.util.List;

class UploadSubscriber extends ApiSubscriber<UploadResponse> {

    final SelectTimeLocationActivity activity;
    /**
     * The URL list is passed in, not created here, so its size counts successes across every
     * subscriber in the batch.
     */
    final ArrayList uploadedUrls;
    final GroupPhotoFeature feature;
    final List features;
    final GroupPhoto groupPhoto;
    UploadSubscriber(SelectTimeLocationActivity activity, ArrayList uploadedUrls, GroupPhotoFeature feature, List features, GroupPhoto groupPhoto){
        this.activity=activity;
        this.uploadedUrls=uploadedUrls;
        this.feature=feature;
        this.features=features;
        this.groupPhoto=groupPhoto;
    }

    /**
     * The response data is cast to String, so non-string data throws. With three features, the
     * third success makes the sizes equal and triggers uploadPhotoImage.
     */
    @Override
    public void onNext(UploadResponse uploadResponse) {
        uploadedUrls.add((String) uploadResponse.data);
        feature.setNetShowPic((String) uploadResponse.data);
        feature.getFeatureCode();
        if (uploadedUrls.size()==features.size()){
            activity.uploadPhotoImage(features,groupPhoto);
        }
    }

    /**
     * Any failure hides the progress, returns RESULT_CANCELED and closes the activity.
     */
    @Override
    protected void onFail(NetError error) {
        Log.i("we","###"+error.getMessage());
        activity.loginProgress.setVisibility(View.GONE);
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
