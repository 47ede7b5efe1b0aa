/*
 * Stores a downloaded group photo once its image file is on disk: it writes the local path, then
 * updates the existing row or saves a new one through the UploadManager's GroupPhotoDao. An empty
 * path or a failed download changes nothing.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhoto;

class DownloadedPhotoSaveCallback extends ImageLoadCallback {
    final GroupPhoto photo;
    final GroupPhoto existingPhoto;
    final UploadManager outer;

    DownloadedPhotoSaveCallback(UploadManager outer, GroupPhoto photo, GroupPhoto existingPhoto) {
        this.outer = outer;
        this.photo = photo;
        this.existingPhoto = existingPhoto;
    }

    @Override
    public void onSuccess(String filePath, String remotePath) {
        if (!TextUtils.isEmpty(filePath)) {
            photo.setLocalPhotoUrl(filePath);
            if (existingPhoto != null) {
                photo.setUploadByself(0);
                // Copying the existing id makes update target that row; uploadByself is reset to 0
                // on the way.
                photo.setId(existingPhoto.getId());
                outer.groupPhotoDao.update(photo);
            } else {
                outer.groupPhotoDao.save(photo);
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }
}
