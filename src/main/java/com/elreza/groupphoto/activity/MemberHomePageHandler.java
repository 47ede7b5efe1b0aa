/*
 * Handler that sets MemberHomePageActivity.pendingFlag back to false on every message it receives,
 * whatever the message carries; the activity chooses when to send it.
 */
package com.elreza.groupphoto.activity;

import android.os.Handler;
import android.os.Message;

class MemberHomePageHandler extends Handler {
    final MemberHomePageActivity activity;

    MemberHomePageHandler(MemberHomePageActivity memberhomepage) {
        this.activity = memberhomepage;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.pendingFlag = false;
    }
}
