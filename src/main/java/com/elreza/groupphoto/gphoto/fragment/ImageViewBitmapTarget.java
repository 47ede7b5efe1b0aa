/*
 * Glide target for one viewer page. Once the bitmap is decoded it is placed in the fragment's
 * image view, the progress bar is hidden and the image is shown.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageViewBitmapTarget extends SimpleTarget<Bitmap> {
    final ImageViewFragment target;

    ImageViewBitmapTarget(ImageViewFragment target) {
        this.target = target;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        // A null bitmap leaves the progress bar visible and the image hidden.
        if (resource != null) {
            target.imageView.setImageBitmap(resource);
            target.progressBar.setVisibility(View.GONE);
            target.imageView.setVisibility(View.VISIBLE);
        }
    }
}
