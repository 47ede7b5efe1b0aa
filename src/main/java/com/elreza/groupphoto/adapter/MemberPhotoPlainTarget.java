package com.elreza.groupphoto.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;
import com.elreza.groupphoto.viewholder.MemberWeListViewHolder;

/**
 * Shows the loaded photo unrotated in the item image view.
 */
class MemberPhotoPlainTarget extends g<Bitmap> {

    final MemberWeListAdapter adapter;
    final MemberWeListViewHolder holder;

    MemberPhotoPlainTarget(MemberWeListAdapter adapter, MemberWeListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(Bitmap arg0, c_2<? super Bitmap> arg1) {
        // The bitmap is shown as delivered, with no rotated copy; null falls back to a fixed
        // resource.
        if (arg0 != null) {
            holder.itemWeImgIv.setImageBitmap(arg0);
        }else{
            holder.itemWeImgIv.setImageResource(2131230868);
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
        holder.itemWeImgIv.setImageResource(2131230868);
    }
}
