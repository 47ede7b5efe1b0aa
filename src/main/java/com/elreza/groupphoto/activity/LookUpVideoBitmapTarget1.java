/*
 * When Glide delivers a bitmap, this target shows it in imageGiv and hides the imageLoadingPb
 * spinner.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

class LookUpVideoBitmapTarget1 extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final LookUpVideoActivity activity;

    LookUpVideoBitmapTarget1(LookUpVideoActivity lookUpVideoActivity) {
        activity = lookUpVideoActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        // A null bitmap changes nothing, so the spinner stays visible and the image view keeps its
        // old content.
        if (bitmap != null) {
            activity.imageGiv.setImageBitmap(bitmap);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
