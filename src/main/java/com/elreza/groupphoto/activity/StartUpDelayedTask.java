package com.elreza.groupphoto.activity;

/**
 * Calls jumpToNextPage; StartUpClickListener removes the pending startUpTask before jumping
 * itself.
 */
class StartUpDelayedTask implements Runnable {

    final StartUpActivity activity;

    StartUpDelayedTask(StartUpActivity startUpActivity) {
        activity = startUpActivity;
    }

    @Override
    public void run() {
        activity.jumpToNextPage();
    }
}
