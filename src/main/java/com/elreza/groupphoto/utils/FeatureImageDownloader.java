/*
 * Downloads the show picture of one stored GroupPhotoFeature and records its local path. run calls
 * downloadFeatureImage, which builds the URL from the feature's network path and passes a
 * FeatureShowPicCallback to requestImage. requestImage subscribes a FeatureImageSubscriber to the
 * API download; that subscriber writes the body through FileDownloader, whose callback then
 * updates the feature row.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

public class FeatureImageDownloader implements Runnable {
    /**
     * feature and featureDao are package-visible so FeatureShowPicCallback can set the local path
     * and update the row.
     */
    GroupPhotoFeature feature;
    private Context context;
    GroupPhotoFeatureDao featureDao;

    public FeatureImageDownloader(Context context, GroupPhotoFeature feature) {
        this.feature = feature;
        this.context = context;
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
    }

    public synchronized void downloadFeatureImage() {
        String showPic = feature.getNetShowPic();
        // With a network path of f/x.png the URL is WE_HOST_PATH + "/" + "f/x.png", and FileUtils
        // supplies the file name without its extension.
        String url = Constants.WE_HOST_PATH + File.separator + showPic;
        String fileName = FileUtils.getFileNameWithoutExtension(showPic);
        requestImage(url, 1, fileName, new FeatureShowPicCallback(this));
    }

    public void requestImage(String url, int type, String fileName, ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new FeatureImageSubscriber(this, type, fileName, callback));
    }

    @Override
    public void run() {
        downloadFeatureImage();
    }

}
