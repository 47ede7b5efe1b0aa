package com.elreza.groupphoto.utils.face;

import com.arcsoft.face.FaceInfo;

/**
 * A face found in a login preview frame: the engine's FaceInfo (rectangle and orientation) as
 * FaceRecognitionManager hands it on.
 */
public class FaceInfo2 extends FaceInfo {

    public FaceInfo2(FaceInfo faceInfo) {
        super(faceInfo.getRect(), faceInfo.getOrient());
    }
}
