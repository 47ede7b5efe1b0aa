/*
 * Sets findDataDone on WeFragment, then calls checkAllDataLoaded so that check sees the lookup as
 * finished.
 */
package com.elreza.groupphoto.fragment;

class WeStartRunnable implements Runnable {

    final WeFragment fragment;

    WeStartRunnable(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.findDataDone = true;
        fragment.checkAllDataLoaded();
    }
}
