/*
 * Hides the progress bar and replaces selectMembers with the sorted tempMembers on the handler's
 * thread, then refreshes the adapter. No entry is placed ahead of the loaded members.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

class ShareMemberRefreshTask implements Runnable {
    final ShareMemberLoadTask task;

    ShareMemberRefreshTask(ShareMemberLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.memberProgress.setVisibility(View.GONE);
        task.activity.selectMembers.clear();
        task.activity.selectMembers.addAll(task.activity.tempMembers);
        task.activity.adapter.setData(task.activity.selectMembers);
        task.activity.adapter.notifyDataSetChanged();
    }
}
