/*
 * Hides the progress bar and rebuilds selectMembers on the handler's thread. The logged-in member
 * is placed first, followed by the sorted tempMembers, and the adapter is then refreshed.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

import com.elreza.groupphoto.settings.bean.SelectMember;

class SelectMemberUpdateTask implements Runnable {
    final SelectMemberLoadTask task;

    SelectMemberUpdateTask(final SelectMemberLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.memberProgress.setVisibility(View.GONE);
        task.activity.selectMembers.clear();

        // loginMember must be non-null here, or this throws NullPointerException.
        SelectMember own = new SelectMember();
        own.setUuid(task.activity.loginMember.getUuid());
        own.setName(task.activity.loginMember.getName());
        own.setShowPic(task.activity.loginMember.getShowPic());
        own.setLocalShowPic(task.activity.loginMember.getLocalShowPic());
        own.setSex(task.activity.loginMember.getSex());
        own.setPhone(task.activity.loginMember.getPhone());
        task.activity.selectMembers.add(own);

        // Added after the own entry, so the logged-in member always leads the list.
        task.activity.selectMembers.addAll(task.activity.tempMembers);

        task.activity.adapter.setData(task.activity.selectMembers);
        task.activity.adapter.notifyDataSetChanged();
    }
}
