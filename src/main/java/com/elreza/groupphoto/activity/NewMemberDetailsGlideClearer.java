package com.elreza.groupphoto.activity;

import android.content.Context;

import com.bumptech.glide.l;

class NewMemberDetailsGlideClearer implements Runnable {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsGlideClearer(NewMemberDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so the call can be posted to a thread or handler.
        l.a((Context) activity.context).a();
    }
}
