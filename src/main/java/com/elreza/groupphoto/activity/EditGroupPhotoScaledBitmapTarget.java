/*
 * Scales a Glide-loaded bitmap by 0.65 on each axis with an unfiltered createBitmap and puts the
 * copy into selectGroupphotIv; for example, 2000×1500 becomes 1300×975.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class EditGroupPhotoScaledBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final EditGroupPhotoActivity activity;

    EditGroupPhotoScaledBitmapTarget(EditGroupPhotoActivity editGroupPhotoActivity) {
        activity = editGroupPhotoActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        // A null bitmap from Glide leaves the image view as it was.
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(0.65f, 0.65f);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            activity.selectGroupphotIv.setImageBitmap(scaledBitmap);
        }
    }
}
