package com.elreza.groupphoto.utils;

import android.util.Log;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.UploadResponse;

import java.util.List;

/**
 * 复核第一步 文件地址上传
 */
class PhotoUrlUploadSubscriber extends ApiSubscriber<UploadResponse> {

    private final GroupPhotoSyncTask task;
    private final GroupPhoto photo;
    private final List features;

    PhotoUrlUploadSubscriber(GroupPhotoSyncTask task, GroupPhoto photo, List features) {

        this.task = task;
        this.photo = photo;
        this.features = features;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        // Must be set before processLocalPhoto, which names the new local file from this URL and
        // repoints the local path. The file upload below sends the video.
        photo.setNetPhotoUrl((String) uploadResponse.data);
        task.processLocalPhoto(photo);
        //第二步 上传文件
        task.uploadPhotoFile(features, photo);
    }


    /**
     * A failure only logs; the later steps never run and the listener is not called.
     */
    @Override
    protected void onFail(NetError error) {
        Log.i("we", "###uploadGroupPhotoError:" + error.getMessage());
    }
}
