/*
 * Runs on the UI thread after MemberLoader finishes. It hides the progress bar and replaces
 * selectMembers with the loaded memberItems before handing them to the adapter.
 */
package com.elreza.groupphoto.settings.activity;

import android.view.View;

class MemberListUpdater implements Runnable {
    final MemberLoader loader;

    MemberListUpdater(MemberLoader ldRef) {
        loader = ldRef;
    }

    @Override
    public void run() {
        loader.activity.memberProgress.setVisibility(View.GONE);
        loader.activity.selectMembers.clear();
        loader.activity.selectMembers.addAll(loader.activity.memberItems);
        loader.activity.memberAdapter.setData(loader.activity.selectMembers);
        loader.activity.memberAdapter.notifyDataSetChanged();
    }
}
