package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.settings.adapter.ContactInfoAdapter;

/**
 * Runs on the main thread. It builds a new adapter over searchResults and installs it, replacing
 * the previous one.
 */
class ContactAdapterTask implements Runnable {
    final ContactFilterTask filterTask;

    ContactAdapterTask(ContactFilterTask filterTask) {
        this.filterTask = filterTask;
    }

    @Override
    public void run() {
        filterTask.activity.adapter = new ContactInfoAdapter(filterTask.activity, filterTask.activity.searchResults, filterTask.activity);
        filterTask.activity.contactRv.setAdapter(filterTask.activity.adapter);
    }
}
