/*
 * Glide target that shows a loaded bitmap in LookUpVideoActivity's image view and then hides the
 * loading bar.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LookUpVideoImageTarget extends SimpleTarget<Bitmap> {
    final LookUpVideoActivity activity;

    LookUpVideoImageTarget(LookUpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        // A null bitmap leaves both the image and the loading bar as they were, so the bar stays
        // visible.
        if (bitmap != null) {
            activity.imageGiv.setImageBitmap(bitmap);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
