/*
 * Runnable that calls toggleMusic and then switchPlayMode on WeFragment, in that order, when run.
 */
package com.elreza.groupphoto.fragment;

class WeReloadRunnable implements Runnable {

    final WeFragment fragment;

    WeReloadRunnable(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toggleMusic();
        fragment.switchPlayMode();
    }
}
