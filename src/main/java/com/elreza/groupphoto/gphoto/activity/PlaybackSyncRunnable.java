/*
 * Brings the player and the play/pause icon in line with the activity's playing flag by starting
 * or pausing playback. It changes neither once the player has been released.
 */
package com.elreza.groupphoto.gphoto.activity;

import com.elreza.groupphoto.R;

class PlaybackSyncRunnable implements Runnable {
    private final PlayPhotoActivity activity;

    PlaybackSyncRunnable(PlayPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playing) {
            if (activity.mediaPlayer != null) {
                // Pause icon while sounding, matching the convention in togglePlayPause.
                activity.playPauseButton.setImageResource(R.drawable.icon_pause_button_normal);
                activity.mediaPlayer.start();
            }
        } else {
            if (activity.mediaPlayer != null) {
                activity.playPauseButton.setImageResource(R.drawable.icon_play_button_normal);
                activity.mediaPlayer.pause();
            }
        }
    }
}
