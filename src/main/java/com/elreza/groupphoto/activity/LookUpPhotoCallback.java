/*
 * Receives the outcome of saving a photo for LookUpPhotoActivity's DownloadPhotoTask. A non-empty
 * saved path is handed to SaveImageNotifier on the UI thread, an empty or null path does nothing,
 * and an error only hides the progress bar.
 */
package com.elreza.groupphoto.activity;

import android.text.TextUtils;
import android.view.View;

import com.elreza.groupphoto.utils.ImageLoadCallback;

class LookUpPhotoCallback extends ImageLoadCallback {

    final LookUpPhotoActivity.DownloadPhotoTask host;

    LookUpPhotoCallback(LookUpPhotoActivity.DownloadPhotoTask downloadPhotoTask) {
        host = downloadPhotoTask;
    }

    @Override
    public void onSuccess(String path, String suffix) {
        if (!TextUtils.isEmpty(path)) {
            host.activity.runOnUiThread(new SaveImageNotifier(this, path));
        }
    }

    @Override
    public void onError(Throwable e) {
        host.activity.imageLoadingPb.setVisibility(View.GONE);
    }
}
