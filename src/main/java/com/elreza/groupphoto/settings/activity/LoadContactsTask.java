/*
 * Reads every phone row from the device contacts provider into activity.contacts, removing spaces
 * and hyphens from each number. It then posts ContactsLoadedRunnable through the activity's
 * handler, so the follow-up runs on that handler's thread.
 */
package com.elreza.groupphoto.settings.activity;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.elreza.groupphoto.settings.bean.ContactInfo;

class LoadContactsTask implements Runnable {
    final ContactActivity activity;

    LoadContactsTask(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor phones = null;
        try {
            phones = activity.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            // The provider can return a null cursor, in which case nothing is added.
            if (phones != null) {
                while (phones.moveToNext()) {
                    String name = phones
                            .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String phoneNumber = phones
                            .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Strips spaces and hyphens, so "012-345 678" is stored as "012345678".
                    phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                    ContactInfo contactInfo = new ContactInfo(name, phoneNumber);
                    activity.contacts.add(contactInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when reading throws partway through.
            if (phones != null) {
                phones.close();
            }
        }
        // This runs after the try, so the callback is posted even on failure, with whatever
        // contacts were added before the error.
        activity.mHandler.post(new ContactsLoadedRunnable(this));
    }
}
