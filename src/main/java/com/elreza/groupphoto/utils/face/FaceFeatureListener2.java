package com.elreza.groupphoto.utils.face;

import com.arcsoft.face.FaceFeature;

/**
 * Receives the feature FaceRecognitionManager extracted from one face of a preview frame, with the
 * frame and the face, or the error that stopped the extraction. Called on a worker thread.
 */
public interface FaceFeatureListener2 {
    void onFaceFeatureGet(FaceFeature feature, byte[] imageData, FaceInfo2 faceInfo);

    void onFaceError(Exception e);
}
