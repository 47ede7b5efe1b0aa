/*
 * Runnable that hides NewMemberDetailsActivity's loadingProgress; since it touches a view, it has
 * to run on the UI thread.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class NewMemberDetailsHideProgressTask implements Runnable {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsHideProgressTask(NewMemberDetailsActivity newMemberDetailsActivity) {
        activity = newMemberDetailsActivity;
    }

    @Override
    public void run() {
        activity.loadingProgress.setVisibility(View.GONE);
    }
}
