/*
 * Runnable that calls togglePlayback on the fragment and then switchDisplayMode, in that order.
 */
package com.elreza.groupphoto.fragment;

class MemberRefreshTask implements Runnable {

    final MemberWeFragment fragment;

    MemberRefreshTask(MemberWeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.togglePlayback();
        fragment.switchDisplayMode();
    }
}
