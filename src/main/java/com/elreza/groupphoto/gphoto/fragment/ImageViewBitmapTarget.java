package com.elreza.groupphoto.gphoto.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;

/**
 * Swaps the loading spinner for the bitmap once the image has loaded.
 */
class ImageViewBitmapTarget extends g<Bitmap> {
    final ImageViewFragment target;

    ImageViewBitmapTarget(ImageViewFragment target) {
        this.target = target;
    }

    @Override
    public void a(Bitmap resource, c_2<? super Bitmap> transition) {
        // A null bitmap leaves the spinner showing and the image hidden.
        if (resource != null) {
            target.imageView.setImageBitmap(resource);
            target.progressBar.setVisibility(View.GONE);
            target.imageView.setVisibility(View.VISIBLE);
        }
    }
}
