/*
 * Glide-backed ImageLoader that loads a path into an ImageView, centre-cropped, showing
 * default_error until the load finishes.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.elreza.groupphoto.R;

/**
 * 加载图片的类
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView view) {
        DrawableRequestBuilder dr = Glide.with(context).load(path);
        // The same builder is configured in place before into sends the request.
        dr.placeholder(R.mipmap.default_error);
        dr.centerCrop();
        dr.into(view);
    }
}
