/*
 * Downloads images for stored records as a Runnable: in mode 0 a group photo and its features,
 * otherwise one member. The constructor picks the mode and fills only the fields and DAOs that
 * mode needs, and run dispatches on that same mode, so each sync method touches only what was set.
 * Each image URL is Constants.WE_HOST_PATH joined by a separator to the record's relative picture
 * path. downloadImage starts the request and gives an ImageDownloadSubscriber the task, a mode
 * number, the picture name without extension and a save callback holding the DAO and record.
 */
package com.elreza.groupphoto.sync;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.ImageLoadCallback;
import com.elreza.groupphoto.utils.FeatureSaveCallback;
import com.elreza.groupphoto.utils.MemberSaveCallback;
import com.elreza.groupphoto.utils.PhotoSaveCallback;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoSyncTask implements Runnable{

    Context context;
    private GroupPhoto photo;
    private ArrayList<GroupPhotoFeature> features;
    private Member member;

    private int mode;
    GroupPhotoDao groupPhotoDao = null;
    GroupPhotoFeatureDao groupPhotoFeatureDao = null;
    MemberDao memberDao = null;

    /**
     * Mode 0 keeps photo and features and fetches the group photo and feature DAOs. Any other
     * value keeps member and the member DAO, so arguments for the other mode are dropped and its
     * DAO fields stay null.
     */
    public PhotoSyncTask(Context context, GroupPhoto photo, ArrayList<GroupPhotoFeature> features, Member member, int mode) {
        this.context = context;
        this.mode = mode;
        if (mode == 0) {
            //群组模式
            this.photo = photo;
            this.features = features;
            groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
            groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        } else {
            //成员模式
            this.member = member;
            memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        }
    }

    /**
     * Group mode (0) for a photo and its features.
     */
    public PhotoSyncTask(Context context, GroupPhoto photo, ArrayList<GroupPhotoFeature> features) {
        this(context, photo, features, null, 0);
    }

    /**
     * Locks on this task instance only, so it serializes calls on one task but not across tasks.
     * The stored row is looked up by uuid with greenDAO's unique(), which gives null when no row
     * matches, and that possibly null row goes to the save callback beside the incoming photo.
     */
    private synchronized void syncPhotos(GroupPhoto photo, ArrayList<GroupPhotoFeature> features) {
        if (photo != null) {
            final GroupPhoto dbPhoto = groupPhotoDao.queryBuilder().where(GroupPhotoDao.Properties.uuid.eq(photo.getUuid())).unique();
            // Only URL building and starting the download are inside this try, so a failure here
            // is printed and the feature loop below still runs.
            try {
                String showPic = photo.getNetPhotoUrl();
                String downloadUrl = Constants.WE_HOST_PATH + File.separator + showPic;
                String oldFileName = FileUtils.getFileNameWithoutExtension(showPic);
                downloadImage(downloadUrl, 0, oldFileName, new PhotoSaveCallback(groupPhotoDao, photo, dbPhoto));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (features != null && !features.isEmpty()) {
            for (GroupPhotoFeature bean : features) {
                final GroupPhotoFeature dbBean = (GroupPhotoFeature) groupPhotoFeatureDao.queryBuilder()
                        .where(GroupPhotoFeatureDao.Properties.uuid.eq(bean.getUuid())).unique();
                String showPic = bean.getNetShowPic();
                String downloadUrl = Constants.WE_HOST_PATH + File.separator + showPic;
                String oldFileName = FileUtils.getFileNameWithoutExtension(showPic);
                // Each feature's download is started in its own try, so an exception while
                // starting one does not stop the others.
                try {
                    downloadImage(downloadUrl, 1, oldFileName, new FeatureSaveCallback(groupPhotoFeatureDao, bean, dbBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized void syncMember(Member member) {
        if (member != null) {
            String showPic = member.getShowPic();
            String downloadUrl = Constants.WE_HOST_PATH + File.separator + showPic;
            String oldFileName = FileUtils.getFileNameWithoutExtension(showPic);
            // Passes the task's own mode rather than a fixed number, so the subscriber receives
            // whatever nonzero value this task was built with.
            downloadImage(downloadUrl, mode, oldFileName, new MemberSaveCallback(memberDao, member));
        }
    }

    public void downloadImage(String pathUrl, int mode, String oldFileName, ImageLoadCallback imageLoadCallback) {
        ApiManager.getGroupPhotoApi().downloadFile(pathUrl)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new ImageDownloadSubscriber(this, mode, oldFileName, imageLoadCallback));
    }

    @Override
    public void run() {
        if (mode == 0) {
            syncPhotos(photo, features);
        } else {
            syncMember(member);
        }
    }
}
