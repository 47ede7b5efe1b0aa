/*
 * Finishes a contacts load for LoadContactsTask: it wires the activity's index bar to the loaded
 * contacts and the layout manager, refreshes the list and hides the progress bar.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

class ContactsLoadedRunnable implements Runnable {
    final LoadContactsTask owner;

    ContactsLoadedRunnable(LoadContactsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.
                contactIndexbar.setShowTextView(owner.activity.concactSelectTv)
                .setNeedRealIndex(true)
                .setLayoutManager(owner.activity.layoutManager);
        // postInvalidate may be called from any thread and schedules a redraw of the bar with the
        // new data.
        owner.activity.contactIndexbar.setSourceDatas(owner.activity.contacts).postInvalidate();

        owner.activity.adapter.notifyDataSetChanged();

        owner.activity.contactProgress.setVisibility(View.GONE);
    }
}
