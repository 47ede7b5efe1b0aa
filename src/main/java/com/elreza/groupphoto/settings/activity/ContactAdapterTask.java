package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.settings.adapter.ContactInfoAdapter;

/**
 * Runs on the main thread. It makes the filter's results searchResults, builds a new adapter over
 * them and installs it, replacing the previous one.
 */
class ContactAdapterTask implements Runnable {
    final ContactFilterTask filterTask;

    ContactAdapterTask(ContactFilterTask filterTask) {
        this.filterTask = filterTask;
    }

    @Override
    public void run() {
        filterTask.activity.searchResults = filterTask.results;
        filterTask.activity.adapter = new ContactInfoAdapter(filterTask.activity, filterTask.activity.searchResults, filterTask.activity);
        filterTask.activity.contactRv.setAdapter(filterTask.activity.adapter);
    }
}
