/*
 * Writes each JPEG image delivered by an ImageReader to a new file in the owner's photo directory,
 * handing the saving to a new background thread.
 */
package com.elreza.groupphoto.utils.camera;

import android.media.Image;
import android.media.ImageReader;
import android.util.Log;

import com.elreza.groupphoto.utils.image.ImageSaveTask;

import java.io.File;

class JpegSaveListener implements ImageReader.OnImageAvailableListener {
    final CameraController owner;

    JpegSaveListener(CameraController owner) {
        this.owner = owner;
    }


    @Override
    public void onImageAvailable(ImageReader reader) {
        File photoDirFile = new File(owner.photoDirectory);
        if (!photoDirFile.exists()) { //如果不存在该文件目录，则重新创建文件目录
            photoDirFile.mkdirs();
        }
        // Names come from the current time in milliseconds plus .jpg.
        File file = new File(photoDirFile, System.currentTimeMillis() + ".jpg");
        Image image = reader.acquireLatestImage();
        Log.e(owner.TAG, "jpegImageLister >> ");
        // The image is passed on unclosed, together with the capture mode and callback.
        new Thread(new ImageSaveTask(image, file, owner.captureMode, owner.callback)).start();

    }
}
