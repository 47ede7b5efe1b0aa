/*
 * Finishes preview setup once a capture session is configured: it stores the session, applies 3A
 * and auto-flash settings to the shared preview builder, keeps the built request on the owner and
 * starts it repeating.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.support.annotation.NonNull;

class SessionConfigCallback extends CameraCaptureSession.StateCallback {
    final CameraController owner;

    SessionConfigCallback(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {

        try {

            // A camera closed before configuration finished leaves the session unused.
            if (owner.cameraDevice == null) {
                return;
            }

            owner.captureSession = session;

            owner.setup3AControlsLocked(owner.previewRequestBuilder);

            owner.setAutoFlash(owner.previewRequestBuilder);
            owner.previewRequest = owner.previewRequestBuilder.build();
            // Results go to captureCallback on the background handler; any exception is only
            // printed.
            owner.captureSession.setRepeatingRequest(owner.previewRequest,
                    owner.captureCallback, owner.backgroundHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {

    }

    @Override
    public void onClosed(@NonNull CameraCaptureSession session) {
        super.onClosed(session);
    }

}
