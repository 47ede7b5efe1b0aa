/*
 * Loads the saved face features of one group photo from the local database into the shared
 * MemberTargetFragment.features list, then pushes that list to the fragment's adapter. Before
 * display, each feature that is registered to a member takes that member's name and sex from
 * fragment.members.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;

class FeatureLoadTask implements Runnable {
    final MemberTargetFragment fragment;
    final GroupPhoto photo;

    FeatureLoadTask(MemberTargetFragment fragment, GroupPhoto photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void run() {
        // Empties the previous list object before the static field is pointed at a fresh query
        // result for this photo's uuid.
        MemberTargetFragment.features.clear();
        MemberTargetFragment.features = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder().where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(photo.getUuid())).list();
        // Features with no registerUuid, or whose uuid matches no entry in fragment.members, keep
        // the name and sex already stored. Only the first matching member is copied.
        for (GroupPhotoFeature f : MemberTargetFragment.features) {
            if (!TextUtils.isEmpty(f.getRegisterUuid())) {
                for (Member m : fragment.members) {
                    if (f.getRegisterUuid().equals(m.getUuid())) {
                        f.setName(m.getName());
                        f.setSex(m.getSex());
                        break;
                    }
                }
            }
        }
        fragment.adapter.setData(MemberTargetFragment.features);
        fragment.adapter.notifyDataSetChanged();
    }
}
