/*
 * Walks a list of collected photos one at a time, storing each as a local GroupPhoto with its
 * features and a MemberCollect row, and posts progress through a Handler. run starts the walk.
 * uploadNext handles the photo at uploadedCount, and each branch ends by raising the count,
 * posting a message and asking for the next step, unless the pause in uploadPhoto is interrupted.
 * For a photo not yet stored, uploadNext saves it and its features, then uploadPhoto starts image
 * downloads through requestImage before recording the collect. The walking and pending flags turn
 * nested uploadNext calls into loop passes, so the stack does not grow with the list.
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
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.find.bean.CollectPhotoBean;
import com.elreza.groupphoto.find.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollectPhotoSyncTask implements Runnable {
    private Context context;
    /**
     * Read by index through uploadedCount, so list order is processing order.
     */
    private List<CollectPhotoBean> photos;
    /**
     * Receives one message per finished photo, with what set to 1 and arg1 the running count.
     */
    private Handler handler;
    /**
     * Both the index of the next photo to handle and the number finished so far; it only grows.
     */
    private int uploadedCount = 0;
    /**
     * Checked only at the start of each step, so setting it ends the walk before the next photo
     * but does not cancel downloads already requested; volatile so a write from another thread is
     * seen.
     */
    public volatile boolean stopped = false;
    /**
     * True while uploadNext is walking the list; a nested call then only sets pending.
     */
    private boolean walking = false;
    /**
     * Set by a nested uploadNext call; the outer loop repeats while it is true and clears it at
     * the start of each pass.
     */
    private boolean pending = false;
    private MemberCollectDao memberCollectDao;
    /**
     * The logged-in member read from SharedPref under login_member_uuid, or null when that key is
     * absent; stamped on every new GroupPhoto and MemberCollect.
     */
    private String memberUuid;

    GroupPhotoDao groupPhotoDao;
    GroupPhotoFeatureDao featureDao;
    MemberDao memberDao;

    public CollectPhotoSyncTask(Context context, Handler handler, List<CollectPhotoBean> photos) {
        this.context = context;
        this.handler = handler;
        this.photos = photos;
        memberUuid = SharedPref.getInstance(this.context).getString("login_member_uuid", null);
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();
        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        featureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
    }

    /**
     * 处理下一张收藏的照片
     */
    public void uploadNext() {
        // A call made while a pass is running, from the stored-photo branch or from uploadPhoto,
        // flags one more pass and returns at once.
        if (walking) {
            pending = true;
            return;
        }
        walking = true;
        try {
        do {
            pending = false;
        // Covers indices 0 to size-1. With 3 photos the walk ends once uploadedCount reaches 3.
        // A call made from inside a step only marks the next step as pending; this loop runs it.
        if (!stopped && uploadedCount <= photos.size() - 1) {

            CollectPhotoBean photo = photos.get(uploadedCount);
            // Finds an already stored photo by uuid; unique() gives null when none matches.
            GroupPhoto groupPhoto = groupPhotoDao.queryBuilder()
                    .where(GroupPhotoDao.Properties.Uuid.eq(photo.getUuid()))
                    .unique();

            // No local row yet, so one is built from the bean, marked uploaded, owned by the
            // current member and not uploaded by self. A uuid listed twice takes this branch once
            // and the stored-photo branch the second time.
            if (groupPhoto == null) {

                GroupPhoto newGroupPhoto = new GroupPhoto();
                newGroupPhoto.setIsUploaded(1);
                newGroupPhoto.setServerId(photo.getId());
                newGroupPhoto.setShowPic(photo.getShowPic());
                newGroupPhoto.setUuid(photo.getUuid());
                newGroupPhoto.setName(photo.getName());
                newGroupPhoto.setMemberUuid(memberUuid);// 当前用户
                newGroupPhoto.setStatus(1);
                newGroupPhoto.setNetPhotoUrl(photo.getPhotoUrl());
                newGroupPhoto.setPhotoPlace(photo.getPhotoPlace());
                newGroupPhoto.setPhotoTime(photo.getPhotoTime());
                newGroupPhoto.setCommitterUuid(photo.getMemberUuid());
                newGroupPhoto.setCommentCount(photo.getCommentCount());
                newGroupPhoto.setCreatedTime(DateUtils.parseTime(photo.getTime()));
                newGroupPhoto.setUploadByself(0);
                newGroupPhoto.setpType(photo.getPtype());

                // When pType is 1 the video URL is copied as well; other values leave it unset.
                if (photo.getPtype() == 1) {
                    newGroupPhoto.setNetVideoUrl(photo.getVideoUrl());
                }
                // Saving here means the uuid lookup in uploadPhoto finds this row and hands it on
                // as the existing photo.
                groupPhotoDao.save(newGroupPhoto);

                ArrayList<GroupPhotoFeature> features = new ArrayList<>();
                List<GroupPhotoFeatureEntity> photoFeatures = photo.getFeatureList();
                // The feature list must not be null. If it is empty, uploadPhoto still records
                // the collect and goes on to the next photo.
                for (GroupPhotoFeatureEntity photoFeature : photoFeatures) {
                    // Reuses a stored feature with the same uuid so it is updated rather than
                    // duplicated; isNew picks save or update below.
                    GroupPhotoFeature feature = featureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.Uuid.eq(photoFeature.getUuid()))
                            .unique();
                    boolean isNew = false;
                    if (feature == null) {
                        isNew = true;
                        feature = new GroupPhotoFeature();
                    }

                    feature.setCreatedTime(photoFeature.getCreatedTime());
                    feature.setFeatureCode(photoFeature.getFeatureCode());
                    feature.setGroupPhotoUuid(photo.getUuid());

// 查找该图片的register_uuid,关联对应到具体的人员

                    List<Member> members = photoFeature.getMemberList();
                    // Only members whose uuid equals the photo's committer set registerUuid; with
                    // no match a new feature leaves it unset and a stored one keeps its old value.
                    if (members != null && !members.isEmpty()) {
                        for (Member member : members) {
                            if (member.getUuid().equals(newGroupPhoto.getCommitterUuid())) {
                                feature.setRegisterUuid(member.getUuid());

                                // 本地没有该人员时下载人员图片
                                downloadMemberIfMissing(member);
                            }
                        }
                    }

                    feature.setShowPic(photoFeature.getShowPic());
                    feature.setMemberUuid(photoFeature.getMemberUuid());
                    // The server path is kept in both showPic and netShowPic; uploadPhoto builds
                    // the download URL from netShowPic.
                    feature.setNetShowPic(photoFeature.getShowPic());
                    feature.setStatus(photoFeature.getStatus());
                    feature.setUuid(photoFeature.getUuid());

                    if (isNew) {
                        featureDao.save(feature);
                    } else {
                        featureDao.update(feature);
                    }

                    features.add(feature);
                }


                // 保存到本地
                uploadPhoto(newGroupPhoto, features);

            } else {

                // 仅仅保存收藏
                MemberCollect memberCollect = new MemberCollect();
                // Photo already stored: only a MemberCollect row is added, with no downloads,
                // stamped with the current time.
                memberCollect.setMemberUuid(memberUuid);
                memberCollect.setGroupPhotoUuid(groupPhoto.getUuid());
                memberCollect.setStatus(1);
                memberCollect.setCreatedTime(System.currentTimeMillis());
                BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(memberCollect);
                // Raising the count before posting makes arg1 the number of photos finished, e.g.
                // 1 after the first and 3 after the third of three.
                uploadedCount++;
                Message message = new Message();
                message.what = 1;
                message.arg1 = uploadedCount;
                handler.sendMessage(message);
                // 继续下一个
                uploadNext();
            }
        }
        } while (pending);
        } finally {
            // Cleared in finally so a thrown exception does not leave later calls treated as
            // nested ones that only set pending.
            walking = false;
        }
    }

    /**
     * Scans every stored member comparing uuids; the image is fetched only when none matches.
     */
    private void downloadMemberIfMissing(Member member) {
        List<Member> members = memberDao.loadAll();
        boolean needDownload = true;
        for (Member memberSaved : members) {
            if (memberSaved.getUuid().equals(member.getUuid())) {
                needDownload = false;
                break;
            }
        }
        if (needDownload) {
            downloadMemberImage(member);
        }
    }

    private void downloadMemberImage(final Member member) {
        if (member != null) {
            String showPic = member.getShowPic();
            // The URL joins the host path and the member's show picture path with the platform
            // separator, e.g. WE_HOST_PATH + "/" + "m/a.jpg".
            String url = Constants.WE_HOST_PATH + File.separator + showPic;
            String fileName = FileUtils.getFileNameWithoutExtension(showPic);
            // Type code 3 and the extension-less file name go with a MemberSaveCallback holding
            // the member to store.
            requestImage(url, 3, fileName, new MemberSaveCallback(memberDao, member));
        }
    }

    /**
     * 保存图片到本地
     *
     * @param groupPhoto
     */
    private synchronized void uploadPhoto(GroupPhoto groupPhoto, ArrayList<GroupPhotoFeature> features) {

        // When reached from uploadNext this lookup finds the row saved just before, which
        // PhotoSaveCallback receives as the existing photo.
        if (groupPhoto != null) {
            GroupPhoto existGp = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.Uuid.eq(groupPhoto.getUuid())).unique();
            // The try covers only exceptions thrown while starting the request; download failures
            // go to the subscriber instead.
            try {
                String netPhotoUrl = groupPhoto.getNetPhotoUrl();
                String url = Constants.WE_HOST_PATH + File.separator + netPhotoUrl;
                String fileName = FileUtils.getFileNameWithoutExtension(netPhotoUrl);
                requestImage(url, 0, fileName, new PhotoSaveCallback(groupPhotoDao, groupPhoto, existGp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (features != null) {
            // Each feature gets its own uuid lookup and its own download request with type code 1.
            for (GroupPhotoFeature feature : features) {
                GroupPhotoFeature existFeature = featureDao.queryBuilder().where(GroupPhotoFeatureDao.Properties.Uuid.eq(feature.getUuid())).unique();
                String netShowPic = feature.getNetShowPic();
                String url = Constants.WE_HOST_PATH + File.separator + netShowPic;

                String fileName = FileUtils.getFileNameWithoutExtension(netShowPic);
                try {
                    requestImage(url, 1, fileName, new FeatureSaveCallback(featureDao, feature, existFeature));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Pauses 300 ms before recording the collect; the image requests started above are
                // not awaited.
                Thread.sleep(300);
                // 保存收藏
                MemberCollect memberCollect = new MemberCollect();
                memberCollect.setMemberUuid(memberUuid);
                memberCollect.setGroupPhotoUuid(groupPhoto.getUuid());
                memberCollect.setCreatedTime(System.currentTimeMillis());
                memberCollect.setStatus(1);
                BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(memberCollect);
                // Same progress step as the stored-photo branch: count first, then the message,
                // then the next step.
                uploadedCount++;
                Message message = new Message();
                message.what = 1;
                message.arg1 = uploadedCount;
                handler.sendMessage(message);
                // 继续下一个
                uploadNext();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Starts the download through the API and hands the response to a FileDownloadSubscriber along
     * with this task, the type code, the file name and the callback.
     */
    public void requestImage(String url, int type, String fileName, ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new FileDownloadSubscriber(this, type, fileName, callback));
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        // A null or empty list posts no message and starts no walk.
        if (photos != null && photos.size() > 0) {
            uploadNext();
        }
    }
}
