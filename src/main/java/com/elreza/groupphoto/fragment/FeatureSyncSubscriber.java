/*
 * Handles a server find result for a group photo by comparing it with the faces stored locally for
 * that photo. For each local feature, it looks for the server entity with the same uuid and may
 * call matchFeatureMember with the first member the server lists for it. After the loop it asks
 * the fragment to show the photo after a delay. Network failures go to an empty onFail, so nothing
 * is matched or shown on error.
 */
package com.elreza.groupphoto.fragment;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoFeatureDao;
import com.elreza.groupphoto.find.bean.GroupPhotoFeatureEntity;
import com.elreza.groupphoto.find.bean.TragetFindBeanResult;

import java.util.List;

class FeatureSyncSubscriber extends ApiSubscriber<TragetFindBeanResult> {
    final MemberTargetFragment.FeatureFetchTask owner;

    FeatureSyncSubscriber(MemberTargetFragment.FeatureFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(TragetFindBeanResult findBeanResult) {
        List<GroupPhotoFeature> featureList = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder().where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(owner.fragment.groupPhoto.getUuid())).list();
        // When data is null nothing is matched and the photo is not shown. Faces are read for
        // fragment.groupPhoto, but the photo shown is owner.groupPhoto.
        if (findBeanResult.data != null) {
            for (GroupPhotoFeature groupPhotoFeature:featureList) {
                List<GroupPhotoFeatureEntity> entities = findBeanResult.data.getFeatureList();
                // A null or empty entity list leaves this local feature unchanged. The same list
                // is read again for every local feature.
                if (null != entities && entities.size() > 0) {
                    for (GroupPhotoFeatureEntity entity : entities) {
                        if (groupPhotoFeature.getUuid().equals(entity.getUuid())) {
                            List<Member> members;
                            // An unregistered local feature is matched to whichever member the
                            // server lists first. The break ends the entity scan once the uuid has
                            // matched, even when that entity has no members.
                            if (TextUtils.isEmpty(groupPhotoFeature.getRegisterUuid())) {
                                members = entity.getMemberList();
                                if (null != members && members.size() > 0) {
                                    owner.fragment.matchFeatureMember(members.get(0), groupPhotoFeature);
                                }
                                break;
                            } else {
                                members = entity.getMemberList();
                                if (null != members && members.size() > 0) {
                                    Member member = members.get(0);
                                    // A registered feature is re-matched only when the server's
                                    // first member differs. For example, a feature stored with
                                    // "m1" and a server list headed by "m2" calls
                                    // matchFeatureMember with m2; a list headed by "m1" leaves it
                                    // alone.
                                    if (!groupPhotoFeature.getRegisterUuid().equals(member.getUuid())) {
                                        owner.fragment.matchFeatureMember(members.get(0), groupPhotoFeature);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            owner.fragment.showPhotoDelayed(owner.groupPhoto);
        }
    }

    /**
     * Errors are dropped, so no matching happens and showPhotoDelayed is not called.
     */
    @Override
    protected void onFail(NetError error) {

    }
}
