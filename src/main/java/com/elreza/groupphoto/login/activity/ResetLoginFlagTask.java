/*
 * Delayed task, scheduled by FaceFeatureCallback, that sets pendingRetry true on that callback's
 * activity.
 */
package com.elreza.groupphoto.login.activity;

class ResetLoginFlagTask implements Runnable {
    final FaceFeatureCallback owner;

    ResetLoginFlagTask(FaceFeatureCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.activity.pendingRetry = true;
    }
}
