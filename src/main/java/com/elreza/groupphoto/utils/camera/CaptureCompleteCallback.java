/*
 * Releases the focus lock on the shared CameraController once a capture this callback is attached
 * to has fully completed.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;

class CaptureCompleteCallback extends CameraCaptureSession.CaptureCallback {
    final CameraController owner;

    CaptureCompleteCallback(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        // Runs for each completed capture whatever it contains; the result itself is not read.
        owner.unlockFocus();
    }

}
