/*
 * Filters keys on a login dialog and writes to the shared LoginActivity's pendingRetry flag so
 * that face matching can resume.
 */
package com.elreza.groupphoto.login.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    BackKeyListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the search key; the back key sets the retry flag
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.pendingRetry = true;
        }
        // Returning false leaves the back key and every other key to the dialog's default
        // handling.
        return false;
    }
}
