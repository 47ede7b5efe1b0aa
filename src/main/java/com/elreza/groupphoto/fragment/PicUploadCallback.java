/*
 * Finishes saving a member after its picture download, then links the member to one group photo
 * feature. On success with a non-empty local file, that file becomes the member's display picture;
 * on error the code carries on without it. Either way it looks up a stored member with the same
 * uuid. If one is found, that row's id, name, signature and job are copied onto the member and the
 * row is updated; otherwise a new row is saved. Finally the member's uuid is stored as the
 * feature's registered uuid.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.ImageLoadCallback;

import java.util.List;

class PicUploadCallback extends ImageLoadCallback {

    final TargetFragment fragment;
    final Member member;
    final GroupPhotoFeature feature;

    PicUploadCallback(TargetFragment fragment, Member member, GroupPhotoFeature feature) {
        this.fragment = fragment;
        this.member = member;
        this.feature = feature;
    }

    @Override
    public void onSuccess(String localFile, String httpFile) {
        // An empty local path skips everything, so neither the member nor the feature is written.
        if (!TextUtils.isEmpty(localFile)) {
            member.setLocalShowPic(localFile);
            Member user;
            List<Member> users = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
            if (users == null || users.isEmpty()) {
                user = null;
            } else {
                user = users.get(0);
            }
            if (user != null) {
                // Taking the stored id makes update hit the existing row, and the stored name,
                // signature and job override the incoming ones. Only the remaining fields, such as
                // the picture, come from the new member.
                member.setId(user.getId());
                member.setName(user.getName());
                member.setSignature(user.getSignature());
                member.setJob(user.getJob());

                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
            } else {
                BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
            }
            feature.setRegisterUuid(member.getUuid());
            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
        }
    }

    @Override
    public void onError(Throwable e) {
        List<Member> users = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
        Member user = null;
        if (users == null || users.isEmpty()) {
            user = null;
        } else {
            user = users.get(0);
        }
        if (user != null) {
            member.setId(user.getId());
            member.setName(user.getName());
            member.setSignature(user.getSignature());
            member.setJob(user.getJob());
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
        } else {
            BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
        }
        feature.setRegisterUuid(member.getUuid());
        BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
    }
}
