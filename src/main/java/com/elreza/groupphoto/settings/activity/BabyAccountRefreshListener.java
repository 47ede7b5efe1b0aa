/*
 * Rebuilds the baby-account list. It clears the current members and queries those whose parentUuid
 * equals the logged-in member's uuid. It then gives the new list to the adapter, notifies it, and
 * updates the empty view.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.db.MemberDao;

class BabyAccountRefreshListener implements Runnable {

    final BabyAccountActivity activity;

    BabyAccountRefreshListener(BabyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.members.clear();
        activity.members = activity.memberDao.queryBuilder()
                .where(MemberDao.Properties.parentUuid.eq(activity.loginMember.getUuid()))
                .list();

        activity.adapter.setData(activity.members);
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
