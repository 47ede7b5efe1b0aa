/*
 * Empties Glide's disk cache for the given fragment's context when run.
 */
package com.elreza.groupphoto.fragment;

class ClearMemoryTask implements Runnable {
    final MemberWeFragment fragment;

    ClearMemoryTask(MemberWeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Glide requires this call off the main thread.
        com.bumptech.glide.Glide.get(fragment.getContext()).clearDiskCache();
    }
}
