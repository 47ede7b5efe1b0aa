/*
 * Downloads the main image of one stored GroupPhoto and records its local path. run calls
 * downloadPhotoImage, which joins the host path with the photo's network URL and requests it with
 * type code 0 and a PhotoUrlCallback. requestImage subscribes a PhotoImageSubscriber to the API
 * download; that subscriber passes the body to FileDownloader, whose callback updates the photo
 * row.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

public class PhotoImageDownloader implements Runnable {
    /**
     * photo and photoDao are package-visible so PhotoUrlCallback can set the local path and update
     * the row.
     */
    GroupPhoto photo;
    private Context context;
    GroupPhotoDao photoDao;

    public PhotoImageDownloader(Context context, GroupPhoto photo) {
        this.photo = photo;
        this.context = context;
        photoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
    }

    public synchronized void downloadPhotoImage() {
        String photoUrl = photo.getNetPhotoUrl();
        String url = Constants.WE_HOST_PATH + File.separator + photoUrl;
        String fileName = FileUtils.getFileNameWithoutExtension(photoUrl);
        requestImage(url, 0, fileName, new PhotoUrlCallback(this));
    }

    public void requestImage(String url, int type, String fileName, ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new PhotoImageSubscriber(this, type, fileName, callback));
    }

    @Override
    public void run() {
        downloadPhotoImage();
    }
}
