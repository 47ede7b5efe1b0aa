/*
 * Starts video recording once its capture session is configured, using the builder given at
 * construction for the repeating preview.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.NonNull;
import android.widget.Toast;

class SessionStartCallback extends CameraCaptureSession.StateCallback {
    final CameraController owner;
    final CaptureRequest.Builder builder;

    SessionStartCallback(CameraController owner, CaptureRequest.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        owner.captureSession = session;
        owner.updatePreview(builder);

        // Start recording
        owner.mediaRecorder.start();

        // photo is built after the recorder starts and before recording is set, since
        // PreviewFrameListener reads photo's uuid only while recording is true.
        owner.photo = owner.buildVideoNote(owner.context);
        owner.recording = true;
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        // Failure only shows a toast, and only when a context is present.
        if (owner.context != null) {
            Toast.makeText(owner.context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
