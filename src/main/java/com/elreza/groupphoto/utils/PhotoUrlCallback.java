/*
 * Completes a group photo download: a non-empty path becomes localPhotoUrl and the photo row is
 * updated through the downloader's DAO. An empty path or an error changes nothing.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

class PhotoUrlCallback extends ImageLoadCallback {
    final PhotoImageDownloader outer;

    PhotoUrlCallback(PhotoImageDownloader outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String filePath, String remotePath) {
        if (!TextUtils.isEmpty(filePath)) {
            outer.photo.setLocalPhotoUrl(filePath);
            if (outer.photo != null) {
                // Uses update, not save, so the photo must already have a row.
                outer.photoDao.update(outer.photo);
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }
}
