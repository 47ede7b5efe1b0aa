/*
 * Once the activity's MediaPlayer is prepared, sends its video output to the takepicVv view's
 * surface and starts playback.
 */
package com.elreza.groupphoto.activity;

import android.media.MediaPlayer;

class TakepicPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayRunnable holder;

    TakepicPreparedListener(VideoPlayRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The surface is set before start so that frames are drawn into takepicVv from the first
        // one on.
        this.holder.activity.mediaPlayer.setSurface(this.holder.activity.takepicVv.getHolder().getSurface());
        this.holder.activity.mediaPlayer.start();
    }
}
