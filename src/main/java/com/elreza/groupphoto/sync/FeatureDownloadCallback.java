package com.elreza.groupphoto.sync;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.utils.ImageLoadCallback;

/**
 * 图片下载callback
 */
class FeatureDownloadCallback extends ImageLoadCallback {
    final PhotoSyncTask owner;
    final GroupPhotoFeature feature;
    final GroupPhotoFeature existingFeature;

    FeatureDownloadCallback(PhotoSyncTask owner, GroupPhotoFeature feature, GroupPhotoFeature existingFeature) {
        this.owner = owner;
        this.feature = feature;
        this.existingFeature = existingFeature;
    }

    @Override
    public void onSuccess(String path, String fileName) {
        // Unlike photos, a feature is stored even when the path is empty. In that case it is
        // always inserted as a new row, whether or not one exists.
        if (!TextUtils.isEmpty(path)) {
            this.feature.setShowPic(path);
            if(existingFeature != null) {
                // Reusing the existing id makes update overwrite that row.
                feature.setId(existingFeature.getId());
                owner.groupPhotoFeatureDao.update(feature);
                return;
            }
        }
        owner.groupPhotoFeatureDao.save(this.feature);
    }

    /**
     * A failed download stores nothing.
     */
    @Override
    public void onError(Throwable throwable) {

    }
}
