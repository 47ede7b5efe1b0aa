package com.elreza.groupphoto.utils;

import android.content.Context;

/**
 * Settings for FaceEngine.init.
 */
public class FaceEngineUtil {

    /**
     * ArcFace orientation priority ASF_OP_0_HIGHER_EXT: faces are searched in every orientation,
     * upright first. Gallery and camera photos reach the engine in any rotation.
     */
    private static final int ASF_OP_0_HIGHER_EXT = 5;

    /**
     * The orientation priority, the third argument of FaceEngine.init in image mode.
     */
    public static int getOrientPriority(Context context) {
        return ASF_OP_0_HIGHER_EXT;
    }
}
