/*
 * Glide bitmap transformation that rotates each image by an angle fixed at construction. The
 * requested output size is ignored, and the cache id is derived from the angle.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 功能描述：用于Glide的旋转图片
 */

public class RotateTransformation extends BitmapTransformation {

    private float degrees = 0f;

    public RotateTransformation(Context context, float degrees) {
        super(context);

        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);

        // The result takes the rotated bounding box, so 90 degrees swaps width and height; true
        // applies filtering while resampling.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, e.g. 90f gives "90.0", so different angles are
        // cached separately.
        return degrees + "";
    }
}
