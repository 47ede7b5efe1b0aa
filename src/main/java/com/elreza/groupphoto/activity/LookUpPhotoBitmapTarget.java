/*
 * A Glide target that receives the loaded bitmap for the photo viewer, shows it in imageGiv and
 * hides the loading progress bar.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LookUpPhotoBitmapTarget extends SimpleTarget<Bitmap> {
    final LookUpPhotoActivity activity;

    LookUpPhotoBitmapTarget(LookUpPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // A null bitmap leaves the progress bar visible and the image view unchanged.
        if (resource != null) {
            activity.imageGiv.setImageBitmap(resource);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
