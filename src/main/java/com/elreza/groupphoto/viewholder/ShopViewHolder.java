/*
 * Holds the image and text views of one RecyclerView row, found by id in the row view when the
 * holder is created.
 */
package com.elreza.groupphoto.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.groupphoto.R;

public class ShopViewHolder extends RecyclerView.ViewHolder{

    public ImageView shopImageIv;
    public TextView shopTextTv;

    public ShopViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null if the row layout lacks the id, so callers get a null field
        // rather than an exception.
        shopImageIv = itemView.findViewById(R.id.shop_image_iv);
        shopTextTv = itemView.findViewById(R.id.shop_text_tv);
    }
}
