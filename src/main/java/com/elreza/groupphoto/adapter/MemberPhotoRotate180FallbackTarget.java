/*
 * Acts as the Glide callback for one row and turns the decoded bitmap upside down before display.
 * A new bitmap rotated by 180 degrees goes into the holder's itemWeImgIv. Both a null result and a
 * cleared load leave the photo placeholder showing.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elreza.groupphoto.viewholder.MemberWeListViewHolder;

/**
 * Shows the loaded photo rotated by 180 degrees in the item image view.
 */
class MemberPhotoRotate180FallbackTarget extends SimpleTarget<Bitmap> {

    final MemberWeListAdapter adapter;
    /**
     * Row whose itemWeImgIv is written on every callback.
     */
    final MemberWeListViewHolder holder;

    MemberPhotoRotate180FallbackTarget(MemberWeListAdapter adapter, MemberWeListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
        if (arg0 != null) {
            Matrix mMatrix = new Matrix();
            mMatrix.postRotate(180f);
            // The rotation matrix turns about the origin, and createBitmap re-fits the result into
            // a fresh bitmap of the same size, for example 640x480 in and 640x480 out.
            Bitmap bmp = Bitmap.createBitmap(arg0, 0, 0, arg0.getWidth(), arg0.getHeight(), mMatrix, false);
            holder.itemWeImgIv.setImageBitmap(bmp);
        }else{
            holder.itemWeImgIv.setImageResource(R.drawable.photo_placeholder);
        }
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        holder.itemWeImgIv.setImageResource(R.drawable.photo_placeholder);
    }
}
