package com.elreza.groupphoto.settings.activity;

/**
 * Main-thread step that makes a filter pass's results filteredMembers and shows them.
 */
class SelectMemberRefreshTask implements Runnable {
    final SelectMemberFilterTask task;

    SelectMemberRefreshTask(final SelectMemberFilterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.filteredMembers = task.results;
        task.activity.adapter.setData(task.activity.filteredMembers);
        task.activity.adapter.notifyDataSetChanged();
    }
}
