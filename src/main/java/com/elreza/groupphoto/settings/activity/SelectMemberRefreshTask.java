package com.elreza.groupphoto.settings.activity;

/**
 * Main-thread step that shows filteredMembers after a filter pass.
 */
class SelectMemberRefreshTask implements Runnable {
    final SelectMemberFilterTask task;

    SelectMemberRefreshTask(final SelectMemberFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.adapter.setData(task.activity.filteredMembers);
        task.activity.adapter.notifyDataSetChanged();
    }
}
