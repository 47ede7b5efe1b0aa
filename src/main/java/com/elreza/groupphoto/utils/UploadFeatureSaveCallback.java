/*
 * Saves a feature after its show picture download, through the UploadManager's feature DAO. A
 * non-empty path becomes showPic, and when a stored feature exists its id is copied and that row
 * is updated. In every other case, including an empty path, the feature is saved as given.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.GroupPhotoFeature;

class UploadFeatureSaveCallback extends ImageLoadCallback {
    final GroupPhotoFeature feature;
    final GroupPhotoFeature existingFeature;
    final UploadManager outer;

    UploadFeatureSaveCallback(UploadManager outer, GroupPhotoFeature feature, GroupPhotoFeature existingFeature) {
        this.outer = outer;
        this.feature = feature;
        this.existingFeature = existingFeature;
    }

    @Override
    public void onSuccess(String filePath, String remotePath) {
        if (!TextUtils.isEmpty(filePath)) {
            feature.setShowPic(filePath);
            if (existingFeature != null) {
                // Copying the id makes update hit the stored row; the return skips the save below.
                feature.setId(this.existingFeature.getId());
                outer.featureDao.update(feature);
                return;
            }
        }
        // 下载结果为空或本地不存在时保存
        outer.featureDao.save(feature);
    }

    @Override
    public void onError(Throwable t) {

    }
}
