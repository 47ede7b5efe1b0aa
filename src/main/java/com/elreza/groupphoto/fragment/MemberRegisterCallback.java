/*
 * Runs after a member's picture download attempt and records the member locally and links the face
 * feature to them. On success with a non-empty local path it first stores that path on the member.
 * On both success and error it merges the member with any stored row that has the same uuid, then
 * writes the member's uuid into the feature's registerUuid and updates the feature row.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.ImageLoadCallback;

import java.util.List;

class MemberRegisterCallback extends ImageLoadCallback {
    final MemberTargetFragment fragment;
    final Member member;
    final GroupPhotoFeature feature;

    MemberRegisterCallback(MemberTargetFragment fragment, Member member, GroupPhotoFeature feature) {
        this.fragment = fragment;
        this.member = member;
        this.feature = feature;
    }

    @Override
    public void onSuccess(String localPath, String url) {
        // An empty local path skips everything, so neither the member nor the feature is written
        // on that success.
        if (!TextUtils.isEmpty(localPath)) {
            member.setLocalShowPic(localPath);

            List<Member> list = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
            Member m = null;
            if (list != null && !list.isEmpty()) m = list.get(0);
            // Taking the stored id makes update hit the existing row instead of adding another.
            // Stored name, signature and job replace the incoming values, while other fields such
            // as the new local picture path come from the incoming member. With no stored row,
            // save inserts the member.
            if (m != null) {
                member.setId(m.getId());
                member.setName(m.getName());
                member.setSignature(m.getSignature());
                member.setJob(m.getJob());
                BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
            } else {
                BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
            }

            // The member row is written before the feature points at its uuid.
            feature.setRegisterUuid(member.getUuid());
            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Same merge as onSuccess, but with no local picture path set.
        List<Member> list = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
        Member m = null;
        if (list != null && !list.isEmpty()) m = list.get(0);
        if (m != null) {
            member.setId(m.getId());
            member.setName(m.getName());
            member.setSignature(m.getSignature());
            member.setJob(m.getJob());
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
        } else {
            BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
        }

        feature.setRegisterUuid(member.getUuid());
        BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
    }
}
