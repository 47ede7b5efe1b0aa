package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;

class LookUpPhotoImageTarget extends g<Bitmap> {

    final LookUpPhotoActivity activity;

    LookUpPhotoImageTarget(LookUpPhotoActivity lookUpPhotoActivity) {
        activity = lookUpPhotoActivity;
    }

    @Override
    public void a(Bitmap resource, c_2<? super Bitmap> transition) {
        // A null resource leaves the progress bar showing and the previous image in place.
        if (resource != null) {
            activity.imageGiv.setImageBitmap(resource);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
