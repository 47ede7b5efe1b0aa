/*
 * Receives legacy android.hardware.Camera events: readiness, preview setup with size and facing,
 * captured picture bytes, and errors.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.Camera;

public interface CameraCallback {
    void onCameraReady();

    void onPreviewConfigured(Camera camera, int previewWidth, int previewHeight,
            boolean frontCamera);

    void onPictureTaken(byte[] bytes, Camera camera);

    void onError(Exception e);
}
