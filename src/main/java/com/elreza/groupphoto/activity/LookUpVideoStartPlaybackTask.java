/*
 * Starts mPlayView if it is not already playing and then hides the preview image and the loading
 * spinner; running it while playing does nothing.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

class LookUpVideoStartPlaybackTask implements Runnable {
    final LookUpVideoActivity activity;

    LookUpVideoStartPlaybackTask(LookUpVideoActivity lookUpVideoActivity) {
        activity = lookUpVideoActivity;
    }

    @Override
    public void run() {
        if (!activity.mPlayView.isPlaying()) {
            activity.mPlayView.start();
            activity.imageGiv.setVisibility(View.GONE);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
