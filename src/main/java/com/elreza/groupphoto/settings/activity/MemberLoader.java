/*
 * Loads every stored member except the logged-in one on a background thread, turns each into a
 * SelectMember, fills pinyin and index tags, and sorts them. It then posts MemberListUpdater to
 * the activity's handler, also after an exception, so the progress bar is hidden either way.
 * Results build up in memberItems; the shown list is only touched on the UI thread.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.bean.SelectMember;

import java.util.Collections;

class MemberLoader implements Runnable {
    final SignMemberActivity activity;

    MemberLoader(SignMemberActivity actRef) {
        activity = actRef;
    }

    @Override
    public void run() {
        try {
            activity.members.clear();
            activity.members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.notEq(activity.loginMemberUuid)).list();
            if (activity.members != null && activity.members.size() > 0) {
                for (Member m : activity.members) {
                    SelectMember sm = new SelectMember();
                    sm.setUuid(m.getUuid());
                    sm.setName(m.getName());
                    sm.setShowPic(m.getShowPic());
                    sm.setLocalShowPic(m.getLocalShowPic());
                    sm.setPhone(m.getPhone());
                    sm.setSex(m.getSex());
                    activity.memberItems.add(sm);
                }
                // fillIndexTags reads the pinyin that fillPinyin writes, so these two calls must
                // stay in this order and both must come before sorting.
                activity.fillPinyin(activity.memberItems);
                activity.fillIndexTags(activity.memberItems);
                Collections.sort(activity.memberItems, new PinyinComparator(this));
            }
            activity.mHandler.post(new MemberListUpdater(this));
        } catch(Exception e) {
            e.printStackTrace();
            activity.mHandler.post(new MemberListUpdater(this));
        }
    }
}
