/*
 * Loads every member whose status is 1, except the one matching shareMemberUuid, and converts each
 * into a SelectMember in activity.tempMembers. It fills their pinyin and index tags and sorts them
 * with ShareMemberPinyinComparator. It then posts ShareMemberRefreshTask through the activity's
 * handler. That post happens whether or not loading succeeded.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.settings.bean.SelectMember;

import java.util.Collections;

class ShareMemberLoadTask implements Runnable {
    final SelectShareMemberActivity activity;

    ShareMemberLoadTask(SelectShareMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Empties the list object held so far before the field is replaced by the query
            // result.
            activity.members.clear();
            activity.members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                    .where(MemberDao.Properties.uuid.notEq(activity.shareMemberUuid), MemberDao.Properties.status.eq(1)).list();
            if (activity.members != null && activity.members.size() > 0) {
                for (Member member : activity.members) {
                    SelectMember selectMember = new SelectMember();
                    selectMember.setUuid(member.getUuid());
                    selectMember.setName(member.getName());
                    selectMember.setShowPic(member.getShowPic());
                    selectMember.setLocalShowPic(member.getLocalShowPic());
                    selectMember.setPhone(member.getPhone());
                    selectMember.setSex(member.getSex());
                    // tempMembers is never cleared here, so entries from an earlier run stay in
                    // it.
                    activity.tempMembers.add(selectMember);
                }
                // Both fills must come before sorting, because the comparator reads pinyin and
                // tags.
                activity.fillPinyin(activity.tempMembers);
                activity.fillIndexTags(activity.tempMembers);
                Collections.sort(activity.tempMembers, new ShareMemberPinyinComparator(this));
            }
            activity.mHandler.post(new ShareMemberRefreshTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Still posted on failure, so the progress bar is hidden and whatever tempMembers
            // holds is shown.
            activity.mHandler.post(new ShareMemberRefreshTask(this));
        }
    }
}
