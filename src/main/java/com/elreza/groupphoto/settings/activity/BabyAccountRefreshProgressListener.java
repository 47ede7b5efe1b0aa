/*
 * Hides the progress view, then reloads the list the same way as the plain refresh runnable.
 * Because setVisibility touches a View, this runnable needs the main thread.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import com.elreza.groupphoto.db.MemberDao;

class BabyAccountRefreshProgressListener implements Runnable {

    final BabyAccountActivity activity;

    BabyAccountRefreshProgressListener(BabyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginProgress.setVisibility(View.GONE);
        // The old list is emptied before the reference is replaced by the fresh query result.
        activity.members.clear();
        activity.members = activity.memberDao.queryBuilder()
                .where(MemberDao.Properties.parentUuid.eq(activity.loginMember.getUuid()))
                .list();

        activity.adapter.setData(activity.members);
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }
}
