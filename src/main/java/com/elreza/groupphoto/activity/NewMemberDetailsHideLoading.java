/*
 * Runnable that hides the member details loading indicator. It changes a view, so it has to run on
 * the UI thread.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class NewMemberDetailsHideLoading implements Runnable {

    final NewMemberDetailsActivity activity;

    NewMemberDetailsHideLoading(NewMemberDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public void run() {
        activity.loadingProgress.setVisibility(View.GONE);
    }
}
