/*
 * Runnable wrapper around loadMemberFromDb, so the reload can be handed to a thread or handler.
 */
package com.elreza.groupphoto.activity;

class NewMemberDetailsReloader implements Runnable {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsReloader(NewMemberDetailsActivity newMemberDetailsActivity) {
        activity = newMemberDetailsActivity;
    }

    @Override
    public void run() {
        activity.loadMemberFromDb();
    }
}
