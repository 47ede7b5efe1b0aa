/*
 * Applies a feature-match response to the photo shown in TargetFragment. The photo's stored
 * features are read from the local database, and each is paired with the response entity of the
 * same uuid. If the feature has no registered uuid, or one that differs from the entity's first
 * member, the fragment is asked to check that member's registration. The photo is then scheduled
 * for display from the callback's photo, and network failures are ignored.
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

class FeatureMatchSubscriber extends ApiSubscriber<TragetFindBeanResult> {
  final TargetFragment.ShareInfoRunnable callback;

  FeatureMatchSubscriber(TargetFragment.ShareInfoRunnable callback) {
    this.callback = callback;
  }

  @Override
  protected void onFail(NetError error) {

  }

  @Override
  public void onNext(TragetFindBeanResult findBeanResult) {
    // The query runs before the null check on data, so the database is read even when the response
    // has nothing to match.
    List<GroupPhotoFeature> features = BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().queryBuilder().where(GroupPhotoFeatureDao.Properties.groupPhotoUuid.eq(this.callback.fragment.photo.getUuid())).list();
    // With null data, nothing is matched and showPhotoDelayed is not called.
    if (findBeanResult.data != null) {
      for (GroupPhotoFeature feature : features) {
        List<GroupPhotoFeatureEntity> list = findBeanResult.data.getFeatureList();
        if (list != null && list.size() > 0) {
          for (GroupPhotoFeatureEntity entity : list) {
            if (feature.getUuid().equals(entity.getUuid())) {
              // An unregistered feature always triggers a check if the entity has at least one
              // member, and only the first member is used.
              if (TextUtils.isEmpty(feature.getRegisterUuid())) {
                List<Member> memberList = entity.getMemberList();
                if (memberList != null && memberList.size() > 0) {
                  Member member = memberList.get(0);
                  this.callback.fragment.checkMemberRegistered(member, feature);
                }
              } else {
                List<Member> memberList = entity.getMemberList();
                if (memberList != null && memberList.size() > 0) {
                  Member member = memberList.get(0);
                  // For example, with registerUuid "a" a first member "b" triggers a check, while
                  // a first member "a" is skipped as already registered.
                  if (!feature.getRegisterUuid().equals(member.getUuid())) {
                    this.callback.fragment.checkMemberRegistered(member, feature);
                  }
                }
              }
              // Each stored feature matches at most one entity, and the first one with an equal
              // uuid wins.
              break;
            }
          }
        }
      }
      this.callback.fragment.showPhotoDelayed(callback.photo);
    }
  }
}
