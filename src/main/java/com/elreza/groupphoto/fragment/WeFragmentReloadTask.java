/*
 * Runnable wrapper that runs WeFragment.toggleMusic wherever it is posted or executed.
 */
package com.elreza.groupphoto.fragment;

class WeFragmentReloadTask implements Runnable {

    final WeFragment fragment;

    WeFragmentReloadTask(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.toggleMusic();
    }
}
