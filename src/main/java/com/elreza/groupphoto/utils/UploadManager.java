/*
 * Walks a list of photo records from the server one at a time, saving each photo whose uuid is not
 * stored yet, along with its features. It then starts downloads of their images and of unknown
 * committer members' pictures. uploadedCount is both the index of the next photo and the progress
 * sent to handler (what 0, arg1 the count). uploadNext and uploadPhotoAndFeatures call each other
 * until the list ends or paused is set. Downloads finish asynchronously through DownloadObserver,
 * and the callbacks write through the package-visible DAO fields.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.find.bean.UploadPhotoBean;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadManager implements Runnable {
    private Context context;
    private List<UploadPhotoBean> photos;
    private String memberUuid;
    private Handler handler;
    /**
     * Only ever increases, by one per photo that is skipped or fully queued.
     */
    private int uploadedCount = 0;
    private MemberCollectDao memberCollectDao;
    /**
     * Package-visible so callbacks such as MemberImageCallback can write through the owner's DAOs.
     */
    GroupPhotoDao groupPhotoDao;
    GroupPhotoFeatureDao featureDao;
    MemberDao memberDao;
    /**
     * Being volatile, a write from another thread is seen by the next check in uploadNext. That
     * check runs only at the start of each photo, so a photo already in progress still finishes.
     */
    public volatile boolean paused = false;

    public UploadManager(Context context, Handler handler, List<UploadPhotoBean> photos) {
        this.context = context;
        this.handler = handler;
        this.photos = photos;
        // With no stored login uuid, photos saved by uploadNext get a null member uuid.
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
    }

    /**
     * Queues the photo image as type 0 and each feature image as type 1, then, only for a non-null
     * list, advances the count, reports it and recurses. The method is synchronized on this
     * manager, but the recursion stays on the same thread and reenters freely.
     */
    private synchronized void uploadPhotoAndFeatures(GroupPhoto photo, ArrayList<GroupPhotoFeature> features) {
        if (photo != null) {
            // From uploadNext this uuid was saved just before the call, so the query returns the
            // row just written.
            GroupPhoto oldPhoto = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.uuid.eq(photo.getUuid())).unique();
            try {
                String photoName = photo.getNetPhotoUrl();
                String url = Constants.WE_HOST_PATH + File.separator + photoName;
                String fileName = FileUtils.getFileNameWithoutExtension(photoName);
                this.download(url, 0, fileName, new DownloadedPhotoSaveCallback(this, photo, oldPhoto));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A photo with no features sends its progress and moves on to the next one too.
        if (features != null) {
            for (GroupPhotoFeature feature : features) {
                GroupPhotoFeature oldFeature = featureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.uuid.eq(feature.getUuid())).unique();
                String photoName = feature.getNetShowPic();
                String url = Constants.WE_HOST_PATH + File.separator + photoName;
                try {
                    String fileName = FileUtils.getFileNameWithoutExtension(photoName);
                    this.download(url, 1, fileName, new UploadFeatureSaveCallback(this, feature, oldFeature));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 通知进度后处理下一张照片
            try {
                // The downloads queued above are not awaited. The sleep only adds 300 ms per new
                // photo on this thread, so ten new photos take at least three seconds.
                Thread.sleep(300);
                uploadedCount++;
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = uploadedCount;
                handler.sendMessage(msg);
                // Each photo adds a pair of nested calls to the stack, so call depth grows with
                // the number of photos.
                uploadNext();
            } catch (InterruptedException e) {
                // An interrupt during the sleep skips the count, the message and the recursion, so
                // the walk stops at this photo.
                e.printStackTrace();
            }
        }
    }

    /**
     * MemberImageCallback writes the member to the database when the download ends. On success it
     * does so only if a local path came back.
     */
    private void downloadMemberPic(Member member) {
        if (member != null) {
            String netPic = member.getShowPic();
            download(Constants.WE_HOST_PATH + File.separator + netPic, 3, FileUtils.getFileNameWithoutExtension(netPic), new MemberImageCallback(this, member));
        }
    }

    /**
     * Loads every stored member to compare uuids, so the cost grows with the table. A member
     * already present is neither downloaded again nor updated.
     */
    private void ensureMemberSaved(Member member) {
        List<Member> list = memberDao.loadAll();
        boolean flag = true;
        for (Member one : list) {
            if (one.getUuid().equals(member.getUuid())) {
                flag = false;
                break;
            }
        }
        if (flag) {
            downloadMemberPic(member);
        }
    }

    /**
     * Handles photos[uploadedCount]. If no local photo has that uuid, it saves a GroupPhoto built
     * from the remote bean, saves or updates each feature, then hands both to
     * uploadPhotoAndFeatures. A known uuid is counted and reported without downloading.
     */
    public void uploadNext() {
        if (!paused) {
            // Same as uploadedCount < size: with 3 photos the walk stops when the count reaches 3.
            if (uploadedCount <= photos.size() - 1) {
                UploadPhotoBean photo = photos.get(uploadedCount);
                GroupPhoto oldPhoto = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.uuid.eq(photo.getUuid())).unique();
                if (oldPhoto == null) {
                    GroupPhoto groupPhoto = new GroupPhoto();
                    groupPhoto.setIsUploaded(1);
                    groupPhoto.setServerId(photo.getId());
                    groupPhoto.setShowPic(photo.getShowPic());
                    groupPhoto.setUuid(photo.getUuid());
                    groupPhoto.setName(photo.getName());
                    groupPhoto.setMemberUuid(memberUuid);
                    groupPhoto.setStatus(1);
                    groupPhoto.setNetPhotoUrl(photo.getPhotoUrl());
                    groupPhoto.setPhotoPlace(photo.getPhotoPlace());
                    groupPhoto.setPhotoTime(photo.getPhotoTime());
                    groupPhoto.setCommitterUuid(photo.getMemberUuid());
                    groupPhoto.setCommentCount(photo.getCommentCount());
                    groupPhoto.setCreatedTime(DateUtils.parseTime(photo.getTime()));
                    groupPhoto.setUploadByself(0);
                    groupPhoto.setpType(photo.getPtype());
                    if (photo.getPtype() == 1) {
                        groupPhoto.setNetVideoUrl(photo.getVideoUrl());
                    }
                    groupPhotoDao.save(groupPhoto);

                    ArrayList<GroupPhotoFeature> features = new ArrayList<>();
                    List<GroupPhotoFeatureEntity> remoteFeatureList = photo.getFeatureList();
                    for (GroupPhotoFeatureEntity remoteFeature : remoteFeatureList) {
                        boolean isNew = false;
                        GroupPhotoFeature oldFeature = featureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.uuid.eq(remoteFeature.getUuid())).unique();
                        // A stored feature with the same uuid is reused and overwritten, so
                        // repeated syncs update rather than duplicate it.
                        if (oldFeature == null) {
                            oldFeature = new GroupPhotoFeature();
                            isNew = true;
                        }
                        oldFeature.setCreatedTime(remoteFeature.getCreatedTime());
                        oldFeature.setFeatureCode(remoteFeature.getFeatureCode());
                        oldFeature.setGroupPhotoUuid(photo.getUuid());
                        if (remoteFeature.getMemberList() != null && !remoteFeature.getMemberList().isEmpty()) {
                            for (Member oneMember : remoteFeature.getMemberList()) {
                                // Only a member matching the photo's committer is linked and
                                // fetched if unknown. Other members are ignored, and with several
                                // matches the last one sets the register uuid.
                                if (oneMember.getUuid().equals(groupPhoto.getCommitterUuid())) {
                                    oldFeature.setRegisterUuid(oneMember.getUuid());
                                    ensureMemberSaved(oneMember);
                                }
                            }
                        }
                        oldFeature.setShowPic(remoteFeature.getShowPic());
                        oldFeature.setMemberUuid(remoteFeature.getMemberUuid());
                        oldFeature.setNetShowPic(remoteFeature.getShowPic());
                        oldFeature.setStatus(remoteFeature.getStatus());
                        oldFeature.setUuid(remoteFeature.getUuid());
                        if (isNew) {
                            featureDao.save(oldFeature);

                        } else {
                            featureDao.update(oldFeature);
                        }
                        features.add(oldFeature);
                    }
                    // features is never null here, even when empty, so the count always advances.
                    uploadPhotoAndFeatures(groupPhoto,features);
                } else {
                    uploadedCount++;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = uploadedCount;
                    handler.sendMessage(msg);
                    uploadNext();
                }
            }
        }
    }



    /**
     * Returns as soon as the request is subscribed. localPath is a file name without extension, as
     * every caller here passes it.
     */
    public void download(String url, int type, String localPath, ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url).compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new DownloadObserver(this, type, localPath, callback));
    }

    /**
     * Clearing the flag does not resume by itself. uploadNext has to be called again, and the walk
     * then continues from uploadedCount.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void run() {
        // A null or empty list sends no progress message at all.
        if (photos != null && photos.size() > 0) {
            uploadNext();
        }
    }
}
