/*
 * First step of the upload chain. On success it stores the returned URL on the photo and asks the
 * activity to upload the group record with the same feature list. PhotoGroupUploadSubscriber
 * handles that second response.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.List;

class PhotoUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final SelectTimeLocationActivity activity;
    final GroupPhoto photo;
    final List list;

    PhotoUploadSubscriber(SelectTimeLocationActivity activity, GroupPhoto photo, List features) {
        this.activity = activity;
        this.photo = photo;
        this.list = features;
    }

    public void onNext(UploadResponse uploadResponse) {
        // The response data is cast to String, so any other payload type throws ClassCastException
        // and the group upload never starts.
        this.photo.setNetPhotoUrl((String) uploadResponse.data);
        activity.uploadGroupPhoto(this.list, this.photo);
    }

    /**
     * On failure it hides the progress bar and finishes with Activity.RESULT_CANCELED and
     * an empty Intent.
     */
    protected void onFail(NetError error) {
        Log.i("we", "###" + error.getMessage());
        this.activity.loginProgress.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_CANCELED, new Intent());
        activity.finish();
    }
}
