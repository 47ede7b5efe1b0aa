package com.elreza.groupphoto.utils;

import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.activity.TakepicActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadPhotoGroup;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.gphoto.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.sync.ProcessFinishListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Background upload of a video taken on the camera page (TakepicActivity type 1): GroupPhotoUploadTask
 * plus the video at `path`. The steps run from the response callbacks: the feature pictures
 * (ShowPicUploadSubscriber), then the cover picture (PhotoUrlUploadSubscriber), then the video
 * (VideoUrlUploadSubscriber), then the record with both urls (PhotoGroupRecordSubscriber).
 */
public class GroupPhotoSyncTask implements Runnable {
    private final Member member;
    private final String path;
    private final List<GroupPhotoFeature> features;
    private final GroupPhotoUploadTask photoTask;

    GroupPhoto photo;
    ProcessFinishListener listener;
    GroupPhotoDao photoDao;
    GroupPhotoFeatureDao featureDao;

    public GroupPhotoSyncTask(Member member, GroupPhoto photo, List<GroupPhotoFeature> features, String path, TakepicActivity activity) {
        this.member = member;
        this.photo = photo;
        this.features = features;
        this.path = path;
        this.listener = activity;
        // The photo task only lends its local photo processing.
        this.photoTask = new GroupPhotoUploadTask(activity, member, photo, features, null);
        photoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
    }

    private static MultipartBody.Part filePart(String filePath, String name) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * Only features of this photo are sent; the subscribers share one url list, and the last
     * answer moves on to the cover picture.
     */
    private void uploadShowPics() {
        if (photo != null && features != null && features.size() > 0) {
            List<GroupPhotoFeature> showPics = new ArrayList<>();
            for (GroupPhotoFeature feature : features) {
                if (photo.getUuid().equals(feature.getGroupPhotoUuid())) {
                    showPics.add(feature);
                }
            }
            ArrayList uploadedUrls = new ArrayList();
            for (GroupPhotoFeature feature : showPics) {
                ApiManager.getGroupPhotoApi().uploadPhoto(filePart(feature.getShowPic(), "image.jpg"))
                        .compose(XApi.<UploadResponse>getApiTransformer())
                        .compose(XApi.<UploadResponse>getScheduler())
                        .subscribe(new ShowPicUploadSubscriber(this, uploadedUrls, feature, showPics));
            }
        }
    }

    /**
     * Step 1, once the features are up: the cover picture of the video.
     */
    public void uploadFeatures(List<GroupPhotoFeature> features, GroupPhoto photo) {
        ApiManager.getGroupPhotoApi().uploadPhoto(filePart(photo.getLocalPhotoUrl(), "image.jpg"))
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new PhotoUrlUploadSubscriber(this, photo, features));
    }

    /**
     * Renames the local cover after its server url, as GroupPhotoUploadTask does for photos.
     */
    public void processLocalPhoto(GroupPhoto photo) {
        photoTask.processLocalPhoto(photo);
    }

    /**
     * Step 2: the video file itself.
     */
    public void uploadPhotoFile(List<GroupPhotoFeature> features, GroupPhoto photo) {
        ApiManager.getGroupPhotoApi().uploadPhoto(filePart(path, "video.mp4"))
                .compose(XApi.<UploadResponse>getApiTransformer())
                .compose(XApi.<UploadResponse>getScheduler())
                .subscribe(new VideoUrlUploadSubscriber(this, photo, features));
    }

    /**
     * Step 3: the record, as GroupPhotoUploadTask.uploadFeatures sends it plus the video url.
     */
    public void uploadVideoFile(List<GroupPhotoFeature> features, GroupPhoto photo) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberUuid", member.getUuid());
        params.put("photoUrl", photo.getNetPhotoUrl());
        params.put("groupPhotoUuid", photo.getUuid());
        List<GroupPhotoFeatureEntity> groupList = new ArrayList<>();
        for (GroupPhotoFeature feature : features) {
            GroupPhotoFeatureEntity entity = new GroupPhotoFeatureEntity();
            entity.setFeatureCode(feature.getFeatureCode());
            entity.setShowPic(feature.getNetShowPic());
            entity.setUuid(feature.getUuid());
            groupList.add(entity);
        }
        params.put("featureList", groupList);
        params.put("photoTime", photo.getPhotoTime());
        params.put("photoPlace", photo.getPhotoPlace());
        params.put("ptype", photo.getpType());
        params.put("videoUrl", photo.getNetVideoUrl());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        ApiManager.getGroupPhotoApi().createGroupPhoto(null, body)
                .compose(XApi.<UploadPhotoGroup>getApiTransformer())
                .compose(XApi.<UploadPhotoGroup>getScheduler())
                .subscribe(new PhotoGroupRecordSubscriber(this, photo, features));
    }

    @Override
    public void run() {
        uploadShowPics();
    }
}
