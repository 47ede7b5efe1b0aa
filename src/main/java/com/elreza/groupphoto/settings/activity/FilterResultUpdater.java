package com.elreza.groupphoto.settings.activity;

/**
 * Runs on the UI thread: the filter's results become filteredMembers, which go to the share-member
 * adapter.
 */
class FilterResultUpdater implements Runnable {
    final MemberFilterTask filterTask;

    FilterResultUpdater(MemberFilterTask taskRef) {
        filterTask = taskRef;
    }

    @Override
    public void run() {
        filterTask.activity.filteredMembers = filterTask.results;
        filterTask.activity.adapter.setData(filterTask.activity.filteredMembers);
        filterTask.activity.adapter.notifyDataSetChanged();
    }
}
