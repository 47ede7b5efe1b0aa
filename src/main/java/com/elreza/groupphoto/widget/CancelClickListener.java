/*
 * Negative-button handler of the update dialog: it closes the dialog and sets the owner's
 * cancelled flag, so the download loop ends after its current chunk.
 */
package com.elreza.groupphoto.widget;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(AppUpdater appUpdater) {
        this.owner = appUpdater;
    }

    final AppUpdater owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.progressDialog.dismiss();
        owner.cancelled = true;
    }
}
