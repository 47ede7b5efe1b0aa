/*
 * Runs the splash screen. It first deletes unsynced group photos that have no stored features,
 * then shows the newest stored startup picture. It also starts background sync and upload work and
 * asks the presenter for the version. After three seconds it hands off to StartUpNavigator. The
 * picture's id, or 0 when none is stored, goes to PhotoSyncTask. Both the timer and the skip
 * button reach navigate, which posts the navigator onto mHandler, and onDestroy removes the
 * pending timer from that same handler.
 */
package com.elreza.groupphoto.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.jaeger.library.StatusBarUtil;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.StartUpPresenter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.DynamicPicture;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.db.DynamicPictureDao;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.OfflinePhotoUploader;
import com.elreza.groupphoto.utils.PhotoSyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 欢迎页
 */

public class StartUpActivity extends XActivity<StartUpPresenter> {

    @BindView(R.id.startup_iv)
    ImageView startupIv;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.skip_rl)
    RelativeLayout skipRl;
    String loginUuid;
    Handler mHandler = new Handler();
    /**
     * 数据库访问类
     */
    MemberDao memberDao = null;

    private ExecutorService executor = Executors.newCachedThreadPool();


    @Override
    public int getLayoutId() {
        return R.layout.activity_startup;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        skipRl.setOnClickListener(new StartUpClickListener(this));
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite), 0);
        // Runs on the UI thread before the splash image is chosen, with one feature query per
        // candidate photo.
        removeInvalidGroupPhotos();

        /**
         * 获取专门记录广告图的 表 里 面的 查询最近一条 表里面的 开机广告图
         */
        DynamicPicture advert = BaseApplication.getInstance()
                .getDaoSession()
                .getDynamicPictureDao()
                .queryBuilder()
                .orderDesc(DynamicPictureDao.Properties.Id)
                .limit(1)
                .unique();

        Long maxId;
        if (advert != null) {
            maxId = advert.getId();
            String localPhotoPath = advert.getLocalPhotoUrl();
            DrawableRequestBuilder request;
            // A non-empty local path whose file exists is loaded from disk with center cropping.
            // An empty path or a missing file falls back to the server URL, built from techUrl
            // plus "we/" and the photo path, without center cropping. Every branch shows
            // app_startup if loading fails.
            if (!TextUtils.isEmpty(localPhotoPath)) {
                File localPhoto = new File(localPhotoPath);
                if (localPhoto.exists()) {
                    request = Glide.with(StartUpActivity.this).load(localPhotoPath);
                    request.thumbnail(0.5f);
                    request.error(R.drawable.app_startup);
                    request.centerCrop();
                } else {
                    request = Glide.with(StartUpActivity.this).load(ApiManager.techUrl + "we/" + advert.getPhotoUrl());
                    request.error(R.drawable.app_startup);
                    request.thumbnail(0.5f);
                }
            } else {
                request = Glide.with(StartUpActivity.this).load(ApiManager.techUrl + "we/" + advert.getPhotoUrl());
                request.error(R.drawable.app_startup);
                request.thumbnail(0.5f);
            }
            request.into(startupIv);
        } else {
            // With no stored picture, the sync starts from id 0 and the bundled app_startup image
            // is shown.
            maxId = Long.parseLong("0");
            DrawableRequestBuilder request = Glide.with(StartUpActivity.this).load(R.drawable.app_startup);
            request.error(R.drawable.app_startup);
            request.thumbnail(0.5f);
            request.into(startupIv);
        }
        // The sync runs on the cached pool and the uploader gets its own thread. Neither is
        // awaited, so navigation can happen before either finishes.
        executor.execute(new PhotoSyncTask(this, maxId));
        getP().loadVersion();

        //开启线程任务
        OfflinePhotoUploader uploader = new OfflinePhotoUploader(getApplicationContext());
        Thread th = new Thread(uploader);
        th.start();

        // After 3000 ms the screen navigates on its own. The skip button cancels this and calls
        // the same navigate().
        mHandler.postDelayed(delayedTask, 3 * 1000);//发送定时任务
    }

    @Override
    public StartUpPresenter newP() {
        return new StartUpPresenter();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending delayedTask keeps navigate from running after the screen is gone. A
        // StartUpNavigator already posted by navigate is a different runnable and is not removed.
        mHandler.removeCallbacks(delayedTask);
        super.onDestroy();
    }

    Runnable delayedTask = new Runnable() {      //处理定时任务 执行事件
        @Override
        public void run() {
            //处理定时任务内容逻辑
            navigate();
        }
    };

    /**
     * 处理正常加载逻辑
     */
    final void navigate() {
        // Posting defers the navigator to mHandler's queue, so the timer path and the skip path
        // both go through the same handler.
        mHandler.post(new StartUpNavigator(this));
    }

    /**
     * 删除本地缺少特征数据的GroupPhoto信息
     * 其中删除条件为：
     * 1. Status == 1 且 IsSync == 0
     * 2.在GroupPhotoFeature中不存在对应照片FEATURE
     */
    public void removeInvalidGroupPhotos() {
        List<GroupPhoto> photos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(
                GroupPhotoDao.Properties.Status.eq(1),
                GroupPhotoDao.Properties.IsSync.eq(0)
        ).list();
        if (photos != null && photos.size() > 0) {
            // Example: three photos have status 1 and IsSync 0, and only the second has no feature
            // rows. The first and third stay, and the second is deleted.
            for (int i = 0; i < photos.size(); i++) {
                GroupPhoto photo = photos.get(i);
                List<GroupPhotoFeature> feature = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder().where(GroupPhotoFeatureDao.Properties.GroupPhotoUuid.eq(photo.getUuid())).list();
                if (feature == null || feature.size() == 0) {
                    BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().delete(photo);
                }
            }
        }
    }


}
