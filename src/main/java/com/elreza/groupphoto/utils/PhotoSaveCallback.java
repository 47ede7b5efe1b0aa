/*
 * Stores a downloaded group photo's local path on its record. It updates the existing row by id
 * when one is given and inserts a new row otherwise. An empty path or a download error saves
 * nothing.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;

public class PhotoSaveCallback extends ImageLoadCallback {

    final GroupPhoto photo;
    final GroupPhoto existingPhoto;
    final GroupPhotoDao groupPhotoDao;

    public PhotoSaveCallback(GroupPhotoDao groupPhotoDao, GroupPhoto photo, GroupPhoto existingPhoto) {
        this.groupPhotoDao = groupPhotoDao;
        this.photo = photo;
        this.existingPhoto = existingPhoto;
    }

    @Override
    public void onSuccess(String path, String fileName) {
        if (!TextUtils.isEmpty(path)) {
            this.photo.setLocalPhotoUrl(path);

            if(existingPhoto != null) {
                // An updated existing photo has uploadByself reset to 0, while an inserted photo
                // keeps whatever value it already had.
                photo.setUploadByself(0);
                photo.setId(existingPhoto.getId());
                groupPhotoDao.update(photo);
            } else {
                groupPhotoDao.save(this.photo);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
