/*
 * Decodes the file at imagePath and gives the bitmap to ivCrop. If decoding yields null, for
 * example for a missing or unreadable file, ivCrop is left unchanged.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class RecaptureLoadImageTask implements Runnable {
    final RecaptureActivity activity;

    RecaptureLoadImageTask(RecaptureActivity recaptureActivity) {
        this.activity = recaptureActivity;
    }

    @Override
    public void run() {
        Bitmap bm = BitmapFactory.decodeFile(activity.imagePath);
        if (bm != null) {
            activity.ivCrop.setImageToCrop(bm);
        }
    }
}
