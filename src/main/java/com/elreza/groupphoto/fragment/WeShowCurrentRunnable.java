/*
 * Shows the info of the photo at WeFragment.currentPosition when run.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.bean.GroupPhoto;

class WeShowCurrentRunnable implements Runnable {

    final WeFragment fragment;

    WeShowCurrentRunnable(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.groupPhotos == null) {
            return;
        }
        if (fragment.groupPhotos.size() <= 0) {
            return;
        }
        // Null or empty lists and out-of-range positions leave the display unchanged; for a list
        // of 5, only positions 0 to 4 are shown.
        if (fragment.currentPosition >= 0 && fragment.currentPosition <= fragment.groupPhotos.size() - 1) {
            GroupPhoto groupPhoto = fragment.groupPhotos.get(fragment.currentPosition);
            fragment.refreshPhotoInfo(groupPhoto);
        }
    }
}
