/*
 * Rebuilds the fragment's feature list for one group photo. It reads every stored feature row
 * whose photo uuid matches. Each feature with a registered uuid takes name and sex from the first
 * cached member with that uuid. The list then goes to the adapter, which is redrawn.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

class FeatureRefresher implements Runnable {

    final GroupPhoto photo;
    final TargetFragment fragment;

    FeatureRefresher(TargetFragment fragment, GroupPhoto photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void run() {
        fragment.features.clear();
        fragment.features = BaseApplication.getInstance()
                .getDaoSession()
                .getGroupPhotoFeatureDao().queryBuilder()
                .where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(photo.getUuid()))
                .list();
        for (GroupPhotoFeature f : fragment.features) {
            // Features with no registered uuid keep whatever name and sex they were stored with.
            if (!TextUtils.isEmpty(f.getRegisterUuid())) {
                for (Member m: fragment.members) {
                    if (f.getRegisterUuid().equals(m.getUuid())) {
                        f.setName(m.getName());
                        f.setSex(m.getSex());
                        break;
                    }
                }
            }
        }
        fragment.adapter.setData(fragment.features);
        fragment.adapter.notifyDataSetChanged();
    }
}
