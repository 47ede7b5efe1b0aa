/*
 * Loads every member whose status is 1, except the logged-in one, from the database and converts
 * each into a SelectMember in activity.tempMembers. It fills their pinyin and index tags and sorts
 * them with MemberPinyinComparator. It then posts SelectMemberUpdateTask through the activity's
 * handler to show the list. That post happens on failure too.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.bean.SelectMember;

import java.util.Collections;

class SelectMemberLoadTask implements Runnable {
    final SelectMemberActivity activity;

    SelectMemberLoadTask(final SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Empties the list object held so far before the field is pointed at the fresh query
            // result.
            activity.memberList.clear();
            activity.memberList = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                    .where(MemberDao.Properties.uuid.notEq(activity.loginMemberUuid), MemberDao.Properties.status.eq(1)).list();
            if (activity.memberList != null && activity.memberList.size() > 0) {
                for (Member member : activity.memberList) {
                    SelectMember selectMember = new SelectMember();
                    selectMember.setUuid(member.getUuid());
                    selectMember.setName(member.getName());
                    selectMember.setShowPic(member.getShowPic());
                    selectMember.setLocalShowPic(member.getLocalShowPic());
                    selectMember.setPhone(member.getPhone());
                    selectMember.setSex(member.getSex());
                    // tempMembers is only appended to here, so entries from an earlier run remain.
                    activity.tempMembers.add(selectMember);
                }
                // Pinyin and tags must be filled before sorting, because the comparator reads
                // both.
                activity.fillPinyin(activity.tempMembers);
                activity.fillIndexTags(activity.tempMembers);
                Collections.sort(activity.tempMembers, new MemberPinyinComparator(this));
            }
            activity.mHandler.post(new SelectMemberUpdateTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Posting on failure still hides the progress bar and shows whatever tempMembers
            // holds.
            activity.mHandler.post(new SelectMemberUpdateTask(this));
        }
    }
}
