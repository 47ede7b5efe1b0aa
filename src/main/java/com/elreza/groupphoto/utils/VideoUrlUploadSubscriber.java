package com.elreza.groupphoto.utils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.UploadResponse;

import android.util.Log;

import java.util.List;

/**
 * Stores the returned video URL on the photo, then sends the record through the task.
 */
class VideoUrlUploadSubscriber extends ApiSubscriber<UploadResponse> {
    private final GroupPhotoSyncTask task;
    private final GroupPhoto photo;
    private final List features;

    VideoUrlUploadSubscriber(GroupPhotoSyncTask task, GroupPhoto photo, List features) {
        this.task = task;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        // Must be set before uploadVideoFile, which runs right after on the same photo.
        photo.setNetVideoUrl((String) uploadResponse.data);
        task.uploadVideoFile(features, photo);
    }

    /**
     * A failure is logged and the chain ends.
     */
    @Override
    protected void onFail(NetError error) {
        Log.e("VideoUrlUploadSubscriber", "Video URL upload failed; photo record not sent", error);
    }
}
