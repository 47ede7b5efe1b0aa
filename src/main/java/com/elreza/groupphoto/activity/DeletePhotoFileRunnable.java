/*
 * When run, deletes the photo file at the host activity's path, doing nothing for a null or empty
 * path and printing any exception instead of letting it escape.
 */
package com.elreza.groupphoto.activity;

import android.text.TextUtils;

import java.io.File;

class DeletePhotoFileRunnable implements Runnable {
    final TakepicActivity host;

    DeletePhotoFileRunnable(TakepicActivity takepicActivity) {
        host =takepicActivity;
    }


    @Override
    public void run() {
        if (!TextUtils.isEmpty(host.path)) {
            try {
                File file = new File(host.path);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
