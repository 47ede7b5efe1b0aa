package com.elreza.groupphoto.activity;

import android.view.View;

class StartUpClickListener implements View.OnClickListener {

    final StartUpActivity activity;

    StartUpClickListener(StartUpActivity startUpActivity) {
        activity = startUpActivity;
    }

    @Override
    public void onClick(View view) {
        // Cancel the pending delayedTask first, or navigate would run a second time.
        activity.mHandler.removeCallbacks(activity.delayedTask);
        activity.navigate();
    }
}
