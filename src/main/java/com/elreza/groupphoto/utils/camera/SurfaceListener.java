/*
 * Ties a SurfaceHolder's lifecycle to a CameraHelper: the preview starts when the surface is
 * created and stops when it is destroyed, while format and size changes are ignored.
 */
package com.elreza.groupphoto.utils.camera;

import android.view.SurfaceHolder;

class SurfaceListener  implements SurfaceHolder.Callback {

    final CameraHelper cameraHelper;

    SurfaceListener(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        cameraHelper.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        cameraHelper.stopPreview();
    }
}
