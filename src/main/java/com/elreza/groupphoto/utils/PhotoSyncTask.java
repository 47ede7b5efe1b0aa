package com.elreza.groupphoto.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.DynamicPicture;
import com.elreza.groupphoto.bean.DynamicPictureBeanResult;
import com.elreza.groupphoto.db.DynamicPictureDao;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * 同步开机广告图: asks the server for the startup pictures newer than maxId, stores each as a
 * DynamicPicture row and downloads its picture into WE_DIR (FileDownloader type 4). StartUpActivity
 * shows the newest row on the next start. It runs on the caller's pool thread, so the requests are
 * made synchronously; a failed request only ends the sync.
 */
public class PhotoSyncTask implements Runnable {
    private Context context;
    private Long maxId;
    DynamicPictureDao dynamicPictureDao;

    public PhotoSyncTask(Context context, Long maxId) {
        this.context = context;
        this.maxId = maxId;
        dynamicPictureDao = BaseApplication.getInstance().getDaoSession().getDynamicPictureDao();
    }

    @Override
    public void run() {
        try {
            DynamicPictureBeanResult result = ApiManager.getGroupPhotoApi().getStartup(null, maxId)
                    .compose(XApi.<DynamicPictureBeanResult>getApiTransformer())
                    .blockingFirst();
            if (result.data != null) {
                for (DynamicPicture picture : result.data) {
                    // The server id is kept, so the next start asks only for newer pictures.
                    dynamicPictureDao.insertOrReplace(picture);
                    downloadPicture(picture);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadPicture(final DynamicPicture picture) {
        String photoUrl = picture.getPhotoUrl();
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        String url = Constants.WE_HOST_PATH + File.separator + photoUrl;
        String fileName = FileUtils.getFileNameWithoutExtension(photoUrl);
        try {
            ResponseBody body = ApiManager.getGroupPhotoApi().downloadFile(url).blockingSingle();
            FileDownloader.getInstance().download(4, fileName, body, new ImageLoadCallback() {
                @Override
                public void onSuccess(String localPath, String remotePath) {
                    picture.setLocalPhotoUrl(localPath);
                    dynamicPictureDao.update(picture);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
