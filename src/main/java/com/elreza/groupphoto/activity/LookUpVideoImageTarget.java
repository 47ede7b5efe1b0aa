package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;

/**
 * Glide target that shows the loaded frame. A null bitmap leaves the loading spinner visible; only
 * a delivered bitmap hides it.
 */
class LookUpVideoImageTarget extends g<Bitmap> {
    final LookUpVideoActivity activity;

    LookUpVideoImageTarget(LookUpVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, c_2<? super Bitmap> transition) {
        if (bitmap != null) {
            activity.imageGiv.setImageBitmap(bitmap);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
