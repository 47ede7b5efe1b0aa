package com.elreza.groupphoto.settings.activity;

import android.text.Editable;

import com.elreza.groupphoto.settings.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a new result list from contacts whose name or number contains the query text, which
 * becomes searchResults on the main thread. Matching is case-sensitive, and an empty query matches
 * every contact.
 */
class ContactFilterTask implements Callable<Object> {
    final ContactActivity activity;
    final Editable query;
    final List<ContactInfo> results = new ArrayList<>();

    ContactFilterTask(final ContactActivity activity, final Editable query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        for (ContactInfo contactInfo : activity.contacts) {
            if (contactInfo.getName().contains(query.toString())
                    || contactInfo.getNumber().contains(query.toString())) {
                results.add(contactInfo);
            }
        }
        // The adapter swap touches views, so it is handed to the main thread.
        activity.mHandler.post(new ContactAdapterTask(this));
        return true;
    }
}
