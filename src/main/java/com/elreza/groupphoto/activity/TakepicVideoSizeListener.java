/*
 * When the player reports a new video size, passes that size to the activity's adjustVideoSize.
 */
package com.elreza.groupphoto.activity;

import android.media.MediaPlayer;

class TakepicVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayRunnable holder;

    TakepicVideoSizeListener(VideoPlayRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read back from the activity's mediaPlayer instead of from the width and
        // height parameters of this callback.
        this.holder.activity.adjustVideoSize(this.holder.activity.mediaPlayer.getVideoWidth(), this.holder.activity.mediaPlayer.getVideoHeight());
    }
}
