/*
 * Finishes a feature image download by storing the local file path as the feature's showPic and
 * updating its row through the downloader's DAO. An empty path or an error leaves the row
 * unchanged.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;
import android.util.Log;

class FeatureShowPicCallback extends ImageLoadCallback {
    final FeatureImageDownloader downloader;

    FeatureShowPicCallback(FeatureImageDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSuccess(String filePath, String remotePath) {
        if (!TextUtils.isEmpty(filePath)) {
            downloader.feature.setShowPic(filePath);
            if (downloader.feature != null) {
                Log.i("we", "####本地特征码图片不存在，下载成功并更新####" + filePath);
                // Uses update, not save, so the feature must already have a row.
                downloader.featureDao.update(downloader.feature);
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }
}
