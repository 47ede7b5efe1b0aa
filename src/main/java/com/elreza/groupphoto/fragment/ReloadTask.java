/*
 * Runnable that calls togglePlayback on the fragment it was built with.
 */
package com.elreza.groupphoto.fragment;

class ReloadTask implements Runnable {
    final MemberWeFragment fragment;

    ReloadTask(MemberWeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.togglePlayback();
    }
}
