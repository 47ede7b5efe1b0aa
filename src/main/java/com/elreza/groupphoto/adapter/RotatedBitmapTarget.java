/*
 * Glide target that shows a loaded bitmap in the holder's itemWeImgIv turned by 270 degrees, or
 * the photo_placeholder drawable when Glide hands over no bitmap.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.elreza.groupphoto.viewholder.MemberWeListViewHolder;

/**
 * 旋转bitmap的包装
 */
class RotatedBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    /**
     * 外部extend类对象
     */
    final MemberWeListAdapter adapter;
    /**
     * 对应要加载图片的myHolder
     */
    final MemberWeListViewHolder holder;

    /**
     * Both references are fixed for the life of the target; holder is the row whose image view
     * receives the result.
     */
    RotatedBitmapTarget(MemberWeListAdapter adapter, MemberWeListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        if (resource != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            // A quarter-turn swaps the sides, so a 400x300 source yields a 300x400 bitmap; filter
            // is false, so pixels are copied without smoothing.
            Bitmap rotatedBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
            holder.itemWeImgIv.setImageBitmap(rotatedBitmap);
        } else {
            // 没有图片时显示默认图
            holder.itemWeImgIv.setImageResource(R.drawable.photo_placeholder);
        }
    }
}
