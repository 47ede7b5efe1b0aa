/*
 * Handles the group upload response, the second step after the photo file upload. On success it
 * stores the server id, stamps the times, marks the photo uploaded, writes the photo and its
 * features through the DAO session, and finishes the screen with RESULT_OK. On failure it finishes
 * with RESULT_CANCELED.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.UploadPhotoGroup;
import com.elreza.groupphoto.utils.DateUtils;

import java.util.List;

class PhotoGroupUploadSubscriber extends ApiSubscriber<UploadPhotoGroup> {
    final SelectTimeLocationActivity activity;
    final GroupPhoto photo;
    final List list;

    PhotoGroupUploadSubscriber(SelectTimeLocationActivity activity, GroupPhoto groupPhoto, List features) {
        this.activity = activity;
        this.photo = groupPhoto;
        this.list = features;
    }

    public void onNext(UploadPhotoGroup uploadPhotoGroup) {
        this.activity.loginProgress.setVisibility(View.GONE);
        try {
            // A data value of 0, or any exception while reading the response, stores -1 as the
            // server id, so the local writes below still run.
            long data = uploadPhotoGroup.data;
            if (data == 0L)
                this.photo.setServerId(-1L);
            else
                this.photo.setServerId(data);
        } catch (Exception e) {
            e.printStackTrace();
            this.photo.setServerId(-1L);
        }

        // createdTime is the device clock in milliseconds; photoTime comes from DateUtils in its
        // own format.
        this.photo.setCreatedTime(System.currentTimeMillis());

        this.photo.setPhotoTime(DateUtils.getCurrentTime());
        this.photo.setIsUploaded(1);
        BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().update(this.photo);

        // The raw List is walked as GroupPhotoFeature, so an element of any other type throws
        // ClassCastException before the screen finishes.
        List<GroupPhotoFeature> localFeatures = this.list;
        for (GroupPhotoFeature groupPhotoFeature : localFeatures) {
            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(groupPhotoFeature);
        }

        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Logs the error and closes the screen with RESULT_CANCELED; nothing is written to the
     * database on this path.
     */
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
        this.activity.loginProgress.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
