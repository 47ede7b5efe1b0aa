/*
 * Posted once by initMusic; its togglePlayPause call starts the first track and shows the pause
 * icon.
 */
package com.elreza.groupphoto.gphoto.activity;

class StartPlaybackRunnable implements Runnable {
    private final PlayPhotoActivity activity;

    StartPlaybackRunnable(PlayPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.togglePlayPause();
    }
}
