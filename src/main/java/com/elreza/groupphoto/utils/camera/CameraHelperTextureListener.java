/*
 * Ties a TextureView's surface lifecycle to a CameraHelper: the preview starts once the surface
 * texture becomes available and stops when it is destroyed, while size changes are only logged.
 */
package com.elreza.groupphoto.utils.camera;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

class CameraHelperTextureListener implements TextureView.SurfaceTextureListener {

    final CameraHelper cameraHelper;

    CameraHelperTextureListener(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        cameraHelper.startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.i("CameraHelper", "onSurfaceTextureSizeChanged: " + i + "  " + i1);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        cameraHelper.stopPreview();
        // Returning false tells TextureView that this listener will release the SurfaceTexture
        // itself, so the framework does not release it at this point.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
