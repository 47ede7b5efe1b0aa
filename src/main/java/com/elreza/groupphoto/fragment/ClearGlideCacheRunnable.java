/*
 * Empties Glide's disk cache for the fragment's context when run, and Glide requires
 * clearDiskCache to run off the main thread.
 */
package com.elreza.groupphoto.fragment;

class ClearGlideCacheRunnable implements Runnable {
  final WeFragment fragment;

  ClearGlideCacheRunnable(WeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    com.bumptech.glide.Glide.get(fragment.getContext()).clearDiskCache();
  }
}
