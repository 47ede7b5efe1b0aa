/*
 * Posted by playNextMusic after a track change; its togglePlayPause call starts the new track.
 */
package com.elreza.groupphoto.gphoto.activity;

class ResumePlaybackRunnable implements Runnable {
    private final PlayPhotoActivity activity;

    ResumePlaybackRunnable(PlayPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.togglePlayPause();
    }
}
