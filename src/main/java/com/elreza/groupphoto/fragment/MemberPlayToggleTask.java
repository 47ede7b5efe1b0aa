package com.elreza.groupphoto.fragment;

/**
 * Runnable that sets the fragment's isPlaying to the opposite of isReset, calls togglePlayback and
 * then syncs the adapter's playing flag with isReset and redraws the list.
 */
class MemberPlayToggleTask implements Runnable {
    final MemberWeFragment fragment;

    MemberPlayToggleTask(MemberWeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isReset true gives isPlaying false, and isReset false gives true.
        this.fragment.isPlaying = fragment.isReset ? false : true;
        this.fragment.togglePlayback();
        fragment.adapter.setPlaying(fragment.isReset);
        fragment.adapter.notifyDataSetChanged();
    }
}
