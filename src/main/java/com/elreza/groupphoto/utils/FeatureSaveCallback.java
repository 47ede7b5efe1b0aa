/*
 * Saves a group-photo feature once its image download finishes. A non-empty local path becomes the
 * feature's show picture, and the row then either overwrites an existing record by reusing its id
 * or is inserted as a new one.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

/**
 * 图片下载callback
 */
public class FeatureSaveCallback extends ImageLoadCallback {
    final GroupPhotoFeatureDao featureDao;
    final GroupPhotoFeature feature;
    final GroupPhotoFeature existingFeature;

    public FeatureSaveCallback(GroupPhotoFeatureDao featureDao, GroupPhotoFeature feature, GroupPhotoFeature existingFeature) {
        this.featureDao = featureDao;
        this.feature = feature;
        this.existingFeature = existingFeature;
    }

    @Override
    public void onSuccess(String path, String fileName) {
        if (!TextUtils.isEmpty(path)) {
            this.feature.setShowPic(path);
            if(existingFeature != null) {
                feature.setId(existingFeature.getId());
                featureDao.update(feature);
                return;
            }
        }
        // This line is also reached for an empty path even when existingFeature is set, so that
        // case inserts a row instead of updating one and leaves showPic unchanged.
        featureDao.save(this.feature);
    }

    @Override
    public void onError(Throwable throwable) {

    }
}
