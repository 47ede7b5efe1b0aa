/*
 * Crops the current image through ivCrop and saves it as a quality-100 JPEG in
 * Constants.CAMERA_DIR. The file is named by the current millisecond time. The task then opens
 * TakepicActivity with the file path, activity.angle and type 2, and closes the recapture screen.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;

import com.elreza.groupphoto.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class RecaptureSaveCropTask implements Runnable {
    final RecaptureActivity activity;

    RecaptureSaveCropTask(RecaptureActivity recaptureActivity) {
        this.activity = recaptureActivity;
    }

    @Override
    public void run() {
        Bitmap cropBm = activity.ivCrop.crop();
        // A null crop does nothing at all, and the screen stays open.
        if (cropBm != null) {
            File photoFile = new File(Constants.CAMERA_DIR + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(photoFile);
                boolean saved;
                // The inner try/finally closes the stream even if compress throws.
                try {
                    saved = cropBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
                // If compress reports failure, no TakepicActivity is started, but the screen still
                // finishes below.
                if (saved) {
                    TakepicActivity.startWithType(activity, photoFile.getAbsolutePath(), activity.angle, 2);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }
}
