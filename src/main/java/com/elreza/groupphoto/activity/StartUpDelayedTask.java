package com.elreza.groupphoto.activity;

/**
 * Calls navigate; StartUpClickListener removes the pending delayedTask before navigating
 * itself.
 */
class StartUpDelayedTask implements Runnable {

    final StartUpActivity activity;

    StartUpDelayedTask(StartUpActivity startUpActivity) {
        activity = startUpActivity;
    }

    @Override
    public void run() {
        activity.navigate();
    }
}
