/*
 * Displays a group photo, then loads its stored features from the local database by the photo's
 * uuid. Each feature whose registerUuid matches a member in the fragment's member list gets that
 * member's name and sex. The list is then pushed to the adapter. The result goes into the static
 * TargetFragment.features, so every TargetFragment instance sees the same list.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

class FeatureLoadRunnable implements Runnable {

    final TargetFragment fragment;
    final GroupPhoto photo;

    FeatureLoadRunnable(TargetFragment targetFragment, GroupPhoto photo) {
        this.fragment = targetFragment;
        this.photo = photo;
    }

    @Override
    public void run() {
        fragment.displayPhoto(photo);

        TargetFragment.features = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(photo.getUuid())).list();
        for (GroupPhotoFeature feature : TargetFragment.features) {
            // Features with an empty registerUuid keep their stored name and sex; the inner loop
            // stops at the first member with a matching uuid.
            if (!TextUtils.isEmpty(feature.getRegisterUuid())) {
                for (Member m : fragment.members) {
                    if (feature.getRegisterUuid().equals(m.getUuid())) {
                        feature.setName(m.getName());
                        feature.setSex(m.getSex());
                        break;
                    }
                }
            }
        }
        fragment.adapter.setData(TargetFragment.features);
        fragment.adapter.notifyDataSetChanged();
    }
}
