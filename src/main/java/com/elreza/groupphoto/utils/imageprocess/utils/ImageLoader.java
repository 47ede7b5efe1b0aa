/*
 * Contract for drawing the image at a path into a view; Serializable so a Builder can hold it.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView targetView);
}
