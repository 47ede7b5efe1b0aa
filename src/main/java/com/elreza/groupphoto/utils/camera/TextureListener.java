/*
 * Connects the preview TextureView's surface lifecycle to CameraController: a new surface opens
 * the camera at its size, and a resize recomputes the preview transform.
 */
package com.elreza.groupphoto.utils.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class TextureListener implements TextureView.SurfaceTextureListener {
    final CameraController owner;

    TextureListener(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        owner.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        owner.configureTransform(width, height);
    }

    /**
     * Returning true lets TextureView release the surface texture itself; the camera is not closed
     * here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
