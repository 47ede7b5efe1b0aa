/*
 * Connects camera frames to face recognition on the shared LoginActivity. onPreviewConfigured
 * stores the preview size and builds frameListener, and onPictureTaken uses both for each frame.
 * This means configuration must have happened before frames arrive.
 */
package com.elreza.groupphoto.login.activity;

import android.hardware.Camera;

import com.elreza.groupphoto.utils.camera.CameraCallback;
import com.elreza.groupphoto.utils.face.FaceInfo2;
import com.elreza.groupphoto.utils.face.FaceRecognitionManager;

import java.util.List;

class CameraPreviewHandler implements CameraCallback {
    final LoginActivity activity;

    CameraPreviewHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onPreviewConfigured(Camera camera, int previewWidth, int previewHeight, boolean isMirror) {
        this.activity.previewSize = camera.getParameters().getPreviewSize();
        // Five worker threads are used, and results go to the activity's surfaceCallback listener.
        this.activity.frameListener = new FaceRecognitionManager.FaceRecognitionBuilder().faceEngine(this.activity.faceEngine).threadCount(5).previewSize(this.activity.previewSize).listener(this.activity.surfaceCallback).build();
        this.activity.handler.post(new LoginLayoutRatioRunnable(this));
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onPictureTaken(byte[] imageData, Camera camera) {
        List<FaceInfo2> faceInfoList = this.activity.frameListener.detectFaces(imageData);
        // A frame with no faces, or one that arrives before previewSize is known, produces no
        // feature requests.
        if (!(faceInfoList == null || this.activity.previewSize == null || faceInfoList.size() <= 0)) {
            for (int i = 0; i < faceInfoList.size(); i++) {
                try {
                    this.activity.frameListener.requestFeature(imageData, faceInfoList.get(i), this.activity.previewSize.width, this.activity.previewSize.height, 2050);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
    }
}
