/*
 * Runnable wrapper whose run simply calls WeFragment.loadAllSharePhotos on whatever thread
 * executes it.
 */
package com.elreza.groupphoto.fragment;

class WeFragmentTask implements Runnable {

    final WeFragment fragment;

    WeFragmentTask(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadAllSharePhotos();
    }
}
