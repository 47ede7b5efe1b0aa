/*
 * Acts as the Glide callback for one row. It puts the decoded bitmap into the holder's itemWeImgIv
 * as delivered, with no copy or rotation. A null bitmap or a cleared load shows the photo
 * placeholder instead.
 */
package com.elreza.groupphoto.adapter;

import com.elreza.groupphoto.R;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elreza.groupphoto.viewholder.MemberWeListViewHolder;

/**
 * Shows the loaded photo unrotated in the item image view.
 */
class MemberPhotoPlainTarget extends SimpleTarget<Bitmap> {

    final MemberWeListAdapter adapter;
    /**
     * Row whose itemWeImgIv receives the result; each instance writes into this one holder only.
     */
    final MemberWeListViewHolder holder;

    MemberPhotoPlainTarget(MemberWeListAdapter adapter, MemberWeListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
        if (arg0 != null) {
            holder.itemWeImgIv.setImageBitmap(arg0);
        }else{
            holder.itemWeImgIv.setImageResource(R.drawable.photo_placeholder);
        }
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        holder.itemWeImgIv.setImageResource(R.drawable.photo_placeholder);
    }
}
