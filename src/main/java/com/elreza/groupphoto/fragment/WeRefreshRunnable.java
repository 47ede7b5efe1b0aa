/*
 * Rebuilds WeFragment's photo list from scratch, stops the refresh spinner and rewinds to the
 * first photo.
 */
package com.elreza.groupphoto.fragment;

class WeRefreshRunnable implements Runnable {

    final WeFragment fragment;

    WeRefreshRunnable(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.groupPhotos.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadPhotos();
        fragment.sr1.setRefreshing(false);
        fragment.currentPosition = 0;
        // An empty result sends message 2; otherwise photo 0 goes to photoListener before message
        // 1 is sent.
        if (fragment.groupPhotos.isEmpty()) {
            fragment.mainHandler.sendEmptyMessage(2);
        } else {
            WeFragment.photoListener.refreshData(fragment.groupPhotos.get(fragment.currentPosition));
            fragment.mainHandler.sendEmptyMessage(1);
        }
    }
}
