/*
 * Handler that sets NewHomePageActivity.exitPending back to false on every message it receives,
 * regardless of its contents; the activity decides when to send it.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.os.Message;

class NewHomePageHandler extends Handler {
    final NewHomePageActivity activity;

    NewHomePageHandler(NewHomePageActivity newhomepageactivity) {
        this.activity = newhomepageactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.exitPending = false;
    }
}
