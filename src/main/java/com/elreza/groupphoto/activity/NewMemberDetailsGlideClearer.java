/*
 * Runnable that clears Glide's disk cache for the activity's context. Glide requires
 * clearDiskCache to run off the main thread, so run it on a background thread.
 */
package com.elreza.groupphoto.activity;

import android.content.Context;

import com.bumptech.glide.Glide;

class NewMemberDetailsGlideClearer implements Runnable {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsGlideClearer(NewMemberDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public void run() {
        Glide.get((Context) activity.context).clearDiskCache();
    }
}
