/*
 * Toggles WeFragment's music and syncs the list adapter with the result.
 */
package com.elreza.groupphoto.fragment;

class WeToggleRunnable implements Runnable {

    final WeFragment fragment;

    WeToggleRunnable(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // playing becomes the inverse of musicPaused (paused true gives playing false) before
        // toggleMusic runs.
        fragment.playing = fragment.musicPaused == false;
        fragment.toggleMusic();

        fragment.adapter.setPlaying(fragment.musicPaused);
        fragment.adapter.notifyDataSetChanged();
    }
}
