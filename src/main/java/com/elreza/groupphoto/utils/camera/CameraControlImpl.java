/*
 * Lets a crop controller change the camera's crop region through the shared CameraController
 * state. Characteristics are read from the owner's camera manager for its camera id. setCropRegion
 * only edits the preview request builder, so a new region reaches the camera once applySettings
 * rebuilds the request and resubmits it as the session's repeating request.
 */
package com.elreza.groupphoto.utils.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import com.elreza.groupphoto.utils.callback.CropController;

class CameraControlImpl implements CropController {
    final CameraController owner;

    CameraControlImpl(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public CameraCharacteristics getCharacteristics() throws CameraAccessException {
        return owner.cameraManager.getCameraCharacteristics(owner.cameraId);
    }

    /**
     * Does nothing until the preview builder exists, so a region set before session setup is
     * dropped.
     */
    @Override
    public void setCropRegion(Rect cropRegion) {
        if (owner.previewRequestBuilder != null) {
            owner.previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }
    }

    /**
     * Skipped unless builder, session and capture callback are all set; results go to
     * captureCallback on the background handler.
     */
    @Override
    public void applySettings() throws CameraAccessException {
        if (owner.previewRequestBuilder != null
                && owner.captureSession != null
                && owner.captureCallback != null) {
            CameraCaptureSession cameraCaptureSession = owner.captureSession;
            cameraCaptureSession.setRepeatingRequest(owner.previewRequestBuilder.build(), owner.captureCallback, owner.backgroundHandler);

        }
    }
}
