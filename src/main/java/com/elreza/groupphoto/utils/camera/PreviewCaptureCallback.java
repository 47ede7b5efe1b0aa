/*
 * Drives the still-capture state machine from preview results, reading owner.captureState and
 * moving it forward. Partial and complete results both go through handleResult, which in state 1
 * waits for autofocus to lock and may start an exposure precapture, then in states 2 and 3 follows
 * the auto-exposure state until the owner's captureStillPicture is called and the state becomes 4.
 * State 0 only logs, and state 4 has no case, so later results change nothing.
 */
package com.elreza.groupphoto.utils.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.support.annotation.NonNull;
import android.util.Log;

class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {
    final CameraController owner;

    PreviewCaptureCallback(CameraController owner) {
        this.owner = owner;
    }

    private void handleResult(CaptureResult result) {

        switch (owner.captureState) {
            case 0: // preview
                Log.e(owner.TAG, "STATE_PREVIEW");
                break;
            case 1: { // waiting for the focus to lock
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // With no AF state reported, the picture is taken at once and the state stays at
                // 1.
                if (afState != null) {
                    // Example: AF FOCUSED_LOCKED with AE SEARCHING starts the precapture sequence
                    // and leaves the state untouched here; with AE CONVERGED or null the state
                    // becomes 4 and the picture is taken.
                    if (CaptureResult.CONTROL_AF_STATE_INACTIVE != afState && (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState)) {
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                            owner.runPrecaptureSequence();
                            break;
                        }
                    } else if (CaptureResult.CONTROL_AF_STATE_INACTIVE != afState) {
                        break; // focus has not locked yet; wait for a later result
                    }
                    owner.captureState = 4;
                }
                owner.captureStillPicture();
                break;
            }

            case 2: { // waiting for the precapture sequence to start
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null || CaptureResult.CONTROL_AE_STATE_PRECAPTURE == aeState || CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED == aeState || CaptureResult.CONTROL_AE_STATE_INACTIVE == aeState) {
                    owner.captureState = 3;
                }
                break;
            }

            case 3: { // waiting for the precapture sequence to finish
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Any AE state other than PRECAPTURE, or none, ends the wait and takes the
                // picture.
                if (aeState == null || CaptureResult.CONTROL_AE_STATE_PRECAPTURE != aeState || CaptureResult.CONTROL_AE_STATE_INACTIVE == aeState) {
                    owner.captureState = 4;
                    owner.captureStillPicture();
                }
                break;
            }
        }
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
        handleResult(partialResult);
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        handleResult(result);
    }

}
