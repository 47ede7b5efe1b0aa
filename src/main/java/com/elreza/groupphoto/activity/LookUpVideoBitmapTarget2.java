package com.elreza.groupphoto.activity;

import android.graphics.Bitmap;
import android.view.View;

class LookUpVideoBitmapTarget2 extends com.bumptech.glide.request.b.g<Bitmap> {
    final LookUpVideoActivity activity;

    LookUpVideoBitmapTarget2(LookUpVideoActivity lookUpVideoActivity) {
        activity = lookUpVideoActivity;
    }

    @Override
    public void a(Bitmap bitmap, com.bumptech.glide.request.a.c_2<? super Bitmap> animation) {
        // Shows the preview and hides the spinner; a null bitmap leaves the spinner visible.
        if (bitmap != null) {
            activity.imageGiv.setImageBitmap(bitmap);
            activity.imageLoadingPb.setVisibility(View.GONE);
        }
    }
}
