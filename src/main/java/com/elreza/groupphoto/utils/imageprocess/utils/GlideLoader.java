package com.elreza.groupphoto.utils.imageprocess.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.elreza.groupphoto.R;

/**
 * 加载图片的类
 */
public class GlideLoader implements ImageLoader {
    @Override
    public void load(Context context, String path, ImageView view) {
        f_2 dr = l.b(context).a(path);
        dr.b_5(R.mipmap.default_error);
        dr.c();
        dr.a(view);
    }
}
