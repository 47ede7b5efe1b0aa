/*
 * Declares the camera2 hooks a cropping caller relies on: reading the camera's characteristics,
 * setting a crop rectangle and applying settings, with camera access failures surfacing as
 * CameraAccessException.
 */
package com.elreza.groupphoto.utils.callback;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;

public interface CropController {

    CameraCharacteristics getCharacteristics() throws CameraAccessException;

    void setCropRegion(Rect cropRegion);

    void applySettings() throws CameraAccessException;

}
