/*
 * Enables or disables both sync tab radio buttons together; SyncActivity posts it to the UI thread
 * from onStateChanged.
 */
package com.elreza.groupphoto.settings.activity;

class SyncButtonUpdater implements Runnable {
    final SyncActivity activity;
    final boolean enabled;

    SyncButtonUpdater(SyncActivity activityRef, boolean enabledRef) {
        activity = activityRef;
        enabled = enabledRef;
    }

    @Override
    public void run() {
        activity.syncCollectRb.setEnabled(enabled);
        activity.syncUploadRb.setEnabled(enabled);
    }
}
