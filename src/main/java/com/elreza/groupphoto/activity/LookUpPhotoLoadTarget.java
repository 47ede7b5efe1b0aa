/*
 * Glide target that behaves like LookUpPhotoImageTarget: it shows a non-null bitmap in imageGiv
 * and only then hides imageLoadingPb. A null bitmap leaves both as they were.
 */
package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LookUpPhotoLoadTarget extends SimpleTarget<Bitmap> {

    final LookUpPhotoActivity activity;

    LookUpPhotoLoadTarget(LookUpPhotoActivity lookUpPhotoActivity) {
        activity = lookUpPhotoActivity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        if (resource != null) {
            activity.imageGiv.setImageBitmap(resource);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
