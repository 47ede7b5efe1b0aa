/*
 * Loads the faces stored for one group photo and labels those linked to a registered member. It
 * first shows the photo, then queries every GroupPhotoFeature whose groupPhotoUuid equals the
 * photo's uuid and keeps the list in the static MemberTargetFragment.features. It then copies
 * member details onto matching features and hands the list to the fragment's adapter before asking
 * it to redraw.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

class MemberFeatureLoader implements Runnable {

    final MemberTargetFragment fragment;
    final GroupPhoto photo;

    MemberFeatureLoader(MemberTargetFragment fragment, GroupPhoto photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void run() {
        fragment.showPhoto(photo);
        GroupPhotoFeatureDao groupPhotoFeatureDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao();
        MemberTargetFragment.features = groupPhotoFeatureDao.queryBuilder().
                where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(photo.getUuid())).list();
        // Fill in name and sex for faces that belong to a registered member
        for (GroupPhotoFeature feature : MemberTargetFragment.features) {
            // Features with a null or empty registerUuid stay unlabelled; for the rest, the first
            // member with an equal uuid supplies the details.
            if (!TextUtils.isEmpty(feature.getRegisterUuid())) {
                for (Member member : fragment.members) {
                    if (feature.getRegisterUuid().equals(member.getUuid())) {
                        feature.setName(member.getName());
                        feature.setSex(member.getSex());
                        break;
                    }
                }
            }
        }
        fragment.adapter.setData(MemberTargetFragment.features);
        fragment.adapter.notifyDataSetChanged();
    }
}
