/*
 * Applies a matrix fixed at construction to the owner's preview TextureView only when run is
 * called.
 */
package com.elreza.groupphoto.utils.camera;

import android.graphics.Matrix;

class TransformRunnable implements Runnable {
    final CameraController owner;
    final Matrix matrix;

    TransformRunnable(CameraController owner, Matrix matrix) {
        this.owner = owner;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        owner.textureView.setTransform(matrix);
    }
}
