/*
 * Samples preview frames while recording: each non-null frame bumps owner.captureCount, and every
 * maxCaptureState-th one is converted and sent to the callback with the photo's uuid and frame
 * size.
 */
package com.elreza.groupphoto.utils.camera;

import android.media.Image;
import android.media.ImageReader;

class PreviewFrameListener implements ImageReader.OnImageAvailableListener {
    final CameraController owner;

    PreviewFrameListener(CameraController owner) {
        this.owner = owner;
    }


    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return;
        }
        owner.captureCount++;
        // Example: with maxCaptureState 5, frames 5, 10 and 15 are sent; the count is not reset
        // here.
        if (owner.recording && owner.callback != null
                && (owner.captureCount %
                owner.maxCaptureState == 0)) {
            owner.callback.onImageSaved(
                    owner.getDataFromImage(image, 2),
                    owner.photo.getUuid(),
                    image.getWidth(),
                    image.getHeight());
        }
        // Closing frees the buffer so the reader can deliver further frames.
        if (image != null) {
            image.close();
        }
    }
}
