/*
 * Handler that sets HomePageActivity.exitPending back to false on every message, whatever its what
 * code; the activity decides when to send one.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {
    final HomePageActivity activity;

    HomePageHandler(HomePageActivity homepageactivity) {
        this.activity = homepageactivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.exitPending = false;
    }
}
